/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class BlockPlaceEvent extends CancellableEvent {
    private final Block placed;
    private final Player player;
    private boolean build = true;

    public BlockPlaceEvent(Block placed, Player player) { this.placed = placed; this.player = player; }

    public Block getBlockPlaced() { return placed; }
    public Player getPlayer() { return player; }
    public void setBuild(boolean build) { this.build = build; }
    public boolean canBuild() { return build; }
}
