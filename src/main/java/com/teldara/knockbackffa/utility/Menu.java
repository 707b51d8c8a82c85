package com.teldara.knockbackffa.utility;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Base of the plugin's menus. The menu holds its inventory, so the open and click events of that
 * inventory find their way back to it through {@link Events}.
 */
public abstract class Menu implements InventoryHolder {

    public static final ItemStack GLASS_PANEL = Utils.buildItem(" ", UMaterial.GRAY_STAINED_GLASS_PANE);
    public static final ItemStack BACK_ITEM = Utils.buildItem("&cBack", UMaterial.ARROW);
    public static final ItemStack CLOSE_ITEM = Utils.buildItem("&cClose", UMaterial.BARRIER);

    protected final Inventory inventory;

    public Menu(String title, int rows) {
        this.inventory = Bukkit.createInventory(this, rows * 9, Utils.color(title));
    }

    public void setItem(int slot, ItemStack item) {
        inventory.setItem(slot, item);
    }

    public void openInventory(Player player) {
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public abstract void onOpen(Player player, InventoryOpenEvent event);

    public abstract void onClick(Player player, int slot, ItemStack item, InventoryClickEvent event);

    /**
     * Routes the events of menu inventories to their menu. No click takes an item out of a menu.
     */
    public static class Events implements Listener {

        @EventHandler
        public void onOpen(InventoryOpenEvent event) {
            if (event.getInventory().getHolder() instanceof Menu) {
                ((Menu) event.getInventory().getHolder()).onOpen((Player) event.getPlayer(), event);
            }
        }

        @EventHandler
        public void onClick(InventoryClickEvent event) {
            if (!(event.getInventory().getHolder() instanceof Menu)) return;
            event.setCancelled(true);
            if (event.getCurrentItem() == null || !event.getInventory().equals(event.getClickedInventory())) return;
            ((Menu) event.getInventory().getHolder()).onClick((Player) event.getWhoClicked(), event.getSlot(), event.getCurrentItem(), event);
        }
    }
}
