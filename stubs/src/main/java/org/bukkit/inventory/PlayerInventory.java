/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** 36 slots, 0 to 8 the hotbar, and four armour slots. */
public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];
    private int heldSlot = 0;

    public PlayerInventory(Player player) { super(player, 36, "Inventory"); }

    public ItemStack[] getArmorContents() { return armor.clone(); }

    /** Boots, leggings, chestplate, helmet, as in Bukkit. */
    public void setArmorContents(ItemStack[] contents) {
        armor = new ItemStack[4];
        for (int i = 0; contents != null && i < 4 && i < contents.length; i++) armor[i] = contents[i] == null ? null : contents[i].clone();
    }

    public void setBoots(ItemStack item) { armor[0] = item; }
    public void setLeggings(ItemStack item) { armor[1] = item; }
    public void setChestplate(ItemStack item) { armor[2] = item; }
    public void setHelmet(ItemStack item) { armor[3] = item; }
    public void setHeldItemSlot(int slot) { heldSlot = slot; }
    public ItemStack getItemInHand() { return items[heldSlot]; }
    public void setItemInHand(ItemStack item) { setItem(heldSlot, item); }
}
