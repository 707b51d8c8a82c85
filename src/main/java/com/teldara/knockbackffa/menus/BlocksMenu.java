/*
 * Shows block animations from BlockManager as a paged six-row menu, 21 per page in the inner three
 * rows, with back and close buttons and the current choice at slot 50. update redraws the page
 * from the page field. onClick maps a clicked slot back to a list index by walking the same slot
 * sequence, so both loops must skip the same border slots. Choosing a permitted block stores its
 * identifier in the player's cache and gives the kit again.
 */
package com.teldara.knockbackffa.menus;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.blockanimations.BlockAnimation;
import com.teldara.knockbackffa.managers.blockanimations.BlockManager;
import com.teldara.knockbackffa.utility.Menu;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlocksMenu extends Menu {

    /**
     * Current page, starting at 1. onOpen does not reset it, so it carries over between opens, and
     * only the two arrow clicks change it.
     */
    int page = 1;

    public BlocksMenu() {
        super(Main.getInstance().getLang().getString("Blocks.Name"), 6);

        for (int i = 0; i < inventory.getSize(); i++) {
            setItem(i, GLASS_PANEL);
        }

        setItem(48, BACK_ITEM);
        setItem(49, CLOSE_ITEM);
    }

    /**
     * Clears the 21 content slots and both arrow slots, then fills them from the list starting at
     * (page - 1) * 21, so items from a previous page never stay behind.
     */
    public void update(Player player) {
        //Lets reset the entire menu, to remove previous pages
        //items.
        for (int i = 10; i < 35; i++) {
            //Make sure our for loop doesn't go up to the borders
            if (i == 17 || i == 26) i += 2;
            // The loop walks slots 10-16, 19-25 and 28-34: on reaching 17 or 26 it jumps two
            // ahead, past the right border of one row and the left border of the next.
            setItem(i, GLASS_PANEL);
        }
        setItem(45, GLASS_PANEL);
        setItem(53, GLASS_PANEL);

        List<BlockAnimation> blocks = BlockManager.getInstance().getBlockAnimations();
        //Each page holds 21 slots (three rows of seven)
        int index = (page - 1) * 21;
        for (int i = 10; i < 35; i++) {
            //Make sure our for loop doesn't go up to the borders
            if (i == 17 || i == 26) i += 2;
            // The loop stops once index reaches the list size; with an empty list, size - 1 is -1
            // and the first pass breaks.
            if (blocks.size() - 1 < index) break;

            BlockAnimation blockAnimation = blocks.get(index++);
            // The default animation always shows as unlocked; every other one depends on the
            // permission check.
            if (blockAnimation.getIdentifier().equalsIgnoreCase("default")||blockAnimation.hasPerm(player)) {
                setItem(i, blockAnimation.getIconUnlocked());
            } else {
                setItem(i, blockAnimation.getIconLocked());
            }
        }

        if (page > 1) {
            setItem(45, Utils.buildItem("&7« &f" + (page - 1), UMaterial.ENDER_PEARL));
        }
        // After the loop, index is one past the last shown entry, so a next arrow appears only if
        // entries remain. With 30 blocks, page 1 ends at index 21, and 30 > 21 shows the arrow.
        // Page 2 shows indexes 21-29 and ends at 30, so no arrow appears.
        if (blocks.size() > index) {
            setItem(53, Utils.buildItem("&f" + (page + 1) + " &7»", UMaterial.ENDER_EYE));
        }

        // Slot 50 previews the animation named in the player's cache.
        setItem(50, buildSelected(Main.getInstance().getDB().getCache(player).getBlock()));
    }

    @Override
    public void onOpen(Player player, InventoryOpenEvent event) {
        update(player);
    }


    @Override
    public void onClick(Player player, int slot, ItemStack item, InventoryClickEvent event) {
        player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
        if (slot == 48) {
            SettingsMenu.MENU.openInventory(player);
            return;
        } else if (slot == 49) {
            player.closeInventory();
            return;
        } else if (slot == 50 || item.isSimilar(GLASS_PANEL)) {
            // Slot 50 and any glass pane do nothing. This also covers 45 and 53 when no arrow is
            // drawn there, so clicks can't move the page before the first page or past the last.
            return;
        } else if (slot == 45) {
            page--;
            update(player);
            return;
        } else if (slot == 53) {
            page++;
            update(player);
            return;
        }

        List<BlockAnimation> blocks = BlockManager.getInstance().getBlockAnimations();
        // Repeats update's start index and slot walk, so the clicked slot resolves to the same
        // entry update drew there.
        int index = (page - 1) * 21;
        for (int i = 10; i < 35; i++) {
            //Make sure our for loop doesn't go up to the borders
            if (i == 17 || i == 26) i += 2;
            if (blocks.size() - 1 < index) break;

            if (i == slot) {
                BlockAnimation blockAnimation = blocks.get(index);

                // Selecting requires the permission; picking the current block again only sends
                // the AlreadySelected message.
                if (blockAnimation.hasPerm(player)) {
                    Cache cache = Main.getInstance().getDB().getCache(player);
                    if (cache.getBlock().equalsIgnoreCase(blockAnimation.getIdentifier())) {
                        player.sendMessage(Utils.color(Main.getInstance().getLang().getString("Blocks.AlreadySelected")));
                        return;
                    }
                    cache.setBlock(blockAnimation.getIdentifier());
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("Blocks.Select")));
                    setItem(50, buildSelected(Main.getInstance().getDB().getCache(player).getBlock()));
                    // The kit is given again after the cache has the new block.
                    Main.getInstance().getGame().giveKit(player);
                } else {
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("Blocks.NoPerm")));
                }
                return;
            }
            index++;
        }
    }

    //Return the selected place holder item
    private ItemStack buildSelected(String s) {
        // A cached name that is found returns a clone of that animation's unlocked icon with the
        // lore removed, so the shared icon stays intact.
        BlockAnimation blockAnimation = BlockManager.getInstance().getByName(s);
        if (blockAnimation != null) {
            ItemStack item = blockAnimation.getIconUnlocked().clone();
            ItemMeta meta = item.getItemMeta();
            meta.setLore(new ArrayList<>());
            item.setItemMeta(meta);
            return item;
        }
        // An unknown name falls back to the Default animation, and this copy also hides
        // attributes, potion effects, enchants and the unbreakable tag.
        blockAnimation = BlockManager.getInstance().getByName("Default");
        ItemStack item = blockAnimation.getIconUnlocked().clone();
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
        meta.setLore(new ArrayList<>());
        item.setItemMeta(meta);
        return item;
    }
}
