/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class CraftItemEvent extends CancellableEvent {
    private final Player who;

    public CraftItemEvent(Player who) { this.who = who; }

    public Player getWhoClicked() { return who; }
}
