/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Kept apart from PlayerMoveEvent, whose handlers a teleport does not reach in Bukkit either. */
public class PlayerTeleportEvent extends PlayerEvent {
    public enum TeleportCause { ENDER_PEARL, COMMAND, PLUGIN }

    private final Location to;
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location to, TeleportCause cause) { super(player); this.to = to; this.cause = cause; }

    public Location getTo() { return to; }
    public TeleportCause getCause() { return cause; }
}
