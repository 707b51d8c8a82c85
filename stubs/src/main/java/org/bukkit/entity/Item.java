/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack item;
    private int pickupDelay = 10;

    public Item(Location location, ItemStack item) {
        super(EntityType.DROPPED_ITEM, UUID.randomUUID(), location);
        this.item = item;
    }

    public ItemStack getItemStack() { return item; }
    public void setPickupDelay(int delay) { pickupDelay = delay; }
}
