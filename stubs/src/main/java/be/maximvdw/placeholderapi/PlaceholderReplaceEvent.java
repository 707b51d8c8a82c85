/* Stand-in for MVdWPlaceholderAPI: placeholders register, and replace fills {name} through them. */
package be.maximvdw.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderReplaceEvent {
    private final Player player;
    private final String placeholder;

    public PlaceholderReplaceEvent(Player player, String placeholder) { this.player = player; this.placeholder = placeholder; }

    public Player getPlayer() { return player; }
    public boolean isOnline() { return player != null && player.isOnline(); }
}
