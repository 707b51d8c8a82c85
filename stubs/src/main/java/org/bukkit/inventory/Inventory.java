/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    protected ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item == null ? null : item.clone(); }
    public ItemStack[] getContents() { return items.clone(); }
    public void clear() { items = new ItemStack[items.length]; }

    public void setContents(ItemStack[] contents) {
        clear();
        for (int i = 0; i < contents.length && i < items.length; i++) setItem(i, contents[i]);
    }

    public int first(Material type) {
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == type) return i;
        return -1;
    }

    public int first(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (item.equals(items[i])) return i;
        return -1;
    }

    public boolean contains(Material type) { return first(type) >= 0; }

    public void remove(Material type) {
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == type) items[i] = null;
    }

    /**
     * Each stack goes whole into the first empty slot in this stub, while Bukkit first tops up
     * similar stacks and splits by maximum stack size.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            int free = -1;
            for (int i = 0; i < items.length && free < 0; i++) if (items[i] == null) free = i;
            if (free < 0) left.put(n, add[n]);
            else setItem(free, add[n]);
        }
        return left;
    }
}
