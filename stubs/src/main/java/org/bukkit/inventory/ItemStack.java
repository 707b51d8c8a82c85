/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short durability) {
        if (type == null) throw new IllegalArgumentException("an item needs a material");
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack other) {
        this(other.type, other.amount, other.durability);
        this.meta = other.meta.clone();
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public MaterialData getData() { return new MaterialData((byte) durability); }
    public ItemMeta getItemMeta() { return meta.clone(); }
    /**
     * Always accepts the meta and returns true here, while Bukkit returns false when the meta
     * cannot apply to the item's material; null leaves an empty meta.
     */
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? new ItemMeta() : meta.clone(); return true; }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { meta.addEnchant(enchantment, level, true); }
    public boolean containsEnchantment(Enchantment enchantment) { return meta.getEnchants().containsKey(enchantment); }

    /** Same item but for the amount. */
    public boolean isSimilar(ItemStack o) {
        return o != null && o.type == type && o.durability == durability && o.meta.equals(meta);
    }

    @Override
    public ItemStack clone() { return new ItemStack(this); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount; }

    @Override
    public int hashCode() { return Objects.hash(type, amount, durability, meta); }

    @Override
    public String toString() {
        return type + " x" + amount + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
                + (meta.getEnchants().isEmpty() ? "" : " " + meta.getEnchants());
    }
}
