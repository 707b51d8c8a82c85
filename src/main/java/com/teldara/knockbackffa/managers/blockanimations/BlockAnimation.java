/*
 * Holds one configured block animation: an ordered list of frame items, a per-frame delay and a
 * cursor that next advances. Two menu icons are built once in the constructor from the first frame
 * plus lore read from the BlockManager config. clone gives a new instance over the same frame list
 * with its cursor back at the start.
 */
package com.teldara.knockbackffa.managers.blockanimations;

import com.teldara.knockbackffa.utility.Utils;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockAnimation {

    private final String name, identifier;
    private final List<ItemStack> blockdata;
    private final long updateDelay;
    /**
     * No method sets the cursor back; only a clone starts again at frame 0.
     */
    private int index = 0;

    private final ItemStack iconLocked, iconUnlocked;

    BlockAnimation(String name, String identifier, List<ItemStack> blockdata, long updateDelay) {
        this.name = name;
        this.identifier = identifier;
        this.blockdata = blockdata;
        this.updateDelay = updateDelay;
        // The default animation reads one lore list for both icons, while every other animation
        // reads separate locked and unlocked lore.
        if (identifier.equalsIgnoreCase("default")) {
            this.iconLocked = buildItem(identifier, "lore");
            this.iconUnlocked = iconLocked;
        } else {
            this.iconLocked = buildItem(identifier, "lore.locked");
            this.iconUnlocked = buildItem(identifier, "lore.unlocked");
        }
    }

    private ItemStack buildItem(String key, String loreKey) {
        // Needs at least one frame. The clone keeps the stored frame unchanged when the new meta
        // is applied.
        ItemStack is = first().clone();
        ItemMeta meta = is.getItemMeta();
        meta.setDisplayName(Utils.color(name));
        meta.setLore(Utils.color(BlockManager.getInstance().getConfig().getStringList("Animations." + key + "." + loreKey)));
        is.setItemMeta(meta);
        return is;
    }

    public String getName() {
        return name;
    }

    public boolean hasPerm(Player player) {
        if (identifier.equalsIgnoreCase("default"))
            return true;
        // Either the node for this identifier or the kbffa.block.* wildcard node grants the
        // animation.
        return player.hasPermission("kbffa.block." + identifier) || player.hasPermission("kbffa.block.*");
    }

    public boolean hasNext() {
        return blockdata.size() > 0 && index < blockdata.size();
    }

    public ItemStack next() {
        return blockdata.get(index++);
    }

    /**
     * Throws once next has gone past the last frame.
     */
    public ItemStack current() {
        return blockdata.get(index);
    }

    public ItemStack first() {
        return blockdata.get(0);
    }

    public long getDelay() {
        return updateDelay;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ItemStack getIconLocked() {
        return iconLocked;
    }

    public ItemStack getIconUnlocked() {
        return iconUnlocked;
    }

    /**
     * Shares the frame list but starts a fresh cursor at 0 and rebuilds both icons from the
     * config.
     */
    public BlockAnimation clone() {
        return new BlockAnimation(name, identifier, blockdata, updateDelay);
    }

}
