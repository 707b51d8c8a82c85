/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;
    private final Block block;
    private Event.Result useBlock = Event.Result.DEFAULT;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block block) {
        super(player);
        this.action = action; this.item = item; this.block = block;
    }

    public Action getAction() { return action; }
    public ItemStack getItem() { return item; }
    public boolean hasItem() { return item != null; }
    public boolean hasBlock() { return block != null; }
    public Block getClickedBlock() { return block; }
    /**
     * Only stored in this stub, whereas in Bukkit a DENY here also makes isCancelled return true.
     */
    public void setUseInteractedBlock(Event.Result result) { useBlock = result; }
}
