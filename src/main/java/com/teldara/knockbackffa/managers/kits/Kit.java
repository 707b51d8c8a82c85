/*
 * Holds one kit's display data and items, and loads them into a player's inventory. Contents map
 * 0-based inventory slots to template stacks. Armor is a four-entry array in helmet, chestplate,
 * leggings, boots order. A kit may also reserve one slot for a stack whose material and name come
 * from the block animation chosen in the player's cached data.
 */
package com.teldara.knockbackffa.managers.kits;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.blockanimations.BlockAnimation;
import com.teldara.knockbackffa.managers.blockanimations.BlockManager;
import com.teldara.knockbackffa.utility.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Kit {

    private final String name;

    private final List<String> lore;

    private final ItemStack icon;

    private final HashMap<Integer, ItemStack> contents;
    private final ItemStack[] armorContents;

    /**
     * -1 means the kit has no block animation slot. KitManager sets both fields only when a config
     * entry reserves one.
     */
    private int slotBlockAnimation = -1;
    private int amountBlockAnimation = 64;

    private final String key;

    public Kit(String key, String name, List<String> lore, ItemStack icon, HashMap<Integer, ItemStack> contents, ItemStack[] armorContents) {
        this.key = key;
        this.name = name;
        this.lore = lore;
        this.icon = icon;
        this.contents = contents;
        this.armorContents = armorContents;
    }

    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public ItemStack getIcon() {
        return this.icon;
    }

    public HashMap<Integer, ItemStack> getContents() {
        return this.contents;
    }

    public ItemStack[] getArmorContents() {
        return this.armorContents;
    }

    /**
     * Builds a new stack from the animation's current() value, sized to the kit's amount (64
     * unless configured) and named after the animation.
     */
    public ItemStack getAnimationStack(final BlockAnimation blockAnimation) {

        final ItemStack item = new ItemStack(blockAnimation.current());

        item.setAmount(this.amountBlockAnimation);

        final ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Utils.color(blockAnimation.getName()));
        item.setItemMeta(meta);

        return item;

    }

    /**
     * Clears items and armor before placing anything, so nothing from an earlier kit stays. Every
     * stack is cloned, so changes in the player's inventory do not alter the kit's templates.
     */
    public void give(final Player player) {

        player.getInventory().clear();
        player.getInventory().setArmorContents(null);

        final PlayerInventory playerInventory = player.getInventory();

        for (final Map.Entry<Integer, ItemStack> entry : this.contents.entrySet()) {
            playerInventory.setItem(entry.getKey(), entry.getValue().clone());
        }

        if (slotBlockAnimation != -1) {
            final Cache cache = Main.getInstance().getDB().getCache(player);
            BlockAnimation blockAnimation = BlockManager.getInstance().getByName(cache.getBlock());
            // Fall back to the default animation if the selected one is missing or not permitted
            if (blockAnimation == null || !blockAnimation.hasPerm(player)) {
                blockAnimation = BlockManager.getInstance().getByName("default");
                // The reset is written to the player's cache, so later lookups also see the
                // default.
                cache.setBlock("default");
            }
            // If even the default animation is not found, the reserved slot stays empty.
            if (blockAnimation != null) {
                // This runs after the regular contents, so it replaces any content item mapped to
                // the same slot.
                playerInventory.setItem(slotBlockAnimation, getAnimationStack(blockAnimation));
            }
        }

        // Needs an array of at least four entries. A null entry is skipped, which leaves that
        // armor slot empty after the clear above.
        final ItemStack helmet = this.armorContents[0];
        final ItemStack chestplate = this.armorContents[1];
        final ItemStack leggings = this.armorContents[2];
        final ItemStack boots = this.armorContents[3];

        if (helmet != null) playerInventory.setHelmet(helmet.clone());
        if (chestplate != null) playerInventory.setChestplate(chestplate.clone());
        if (leggings != null) playerInventory.setLeggings(leggings.clone());
        if (boots != null) playerInventory.setBoots(boots.clone());

        player.updateInventory();
    }

    public boolean hasPerm(final Player player) {
        return player.hasPermission("kbffa.kit." + this.key) || player.hasPermission("kbffa.kit.*");
    }

    /**
     * True only when a slot is set and the amount exceeds 1. With the default of 64, any
     * configured slot counts.
     */
    public boolean hasBlockAnimation() {
        return this.slotBlockAnimation > -1 && this.amountBlockAnimation > 1;
    }

    /**
     * Unlike give, this applies no default fallback and leaves the cache unchanged. It returns
     * null when the selection is missing or not permitted.
     */
    public BlockAnimation getBlockAnimation(final Player player) {
        final Cache cache = Main.getInstance().getDB().getCache(player);
        final BlockAnimation blockAnimation = BlockManager.getInstance().getByName(cache.getBlock());
        if (blockAnimation != null && blockAnimation.hasPerm(player)) return blockAnimation;
        return null;
    }

    public void setSlotBlockAnimation(final int slotBlockAnimation) {
        this.slotBlockAnimation = slotBlockAnimation;
    }

    public void setAmountBlockAnimation(final int amountBlockAnimation) {
        this.amountBlockAnimation = amountBlockAnimation;
    }
}
