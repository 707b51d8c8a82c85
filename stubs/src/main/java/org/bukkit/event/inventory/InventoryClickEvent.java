/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends CancellableEvent {
    private final Player who;
    private final Inventory top, clicked;
    private final int slot;

    public InventoryClickEvent(Player who, Inventory top, Inventory clicked, int slot) {
        this.who = who; this.top = top; this.clicked = clicked; this.slot = slot;
    }

    public Player getWhoClicked() { return who; }
    public Inventory getInventory() { return top; }
    public Inventory getClickedInventory() { return clicked; }
    public int getSlot() { return slot; }
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
}
