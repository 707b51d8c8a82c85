/*
 * Lists kill sounds from KillSoundManager in up to 21 inner slots of a six-row menu, with back and
 * close buttons and the current choice at slot 50. Sounds are stored by numeric id in the player's
 * cache. Picking a permitted sound stores its id, refreshes slot 50 and plays the sound as a
 * preview. Clicking a filled slot 50 sets the id to 0 and puts a glass pane there, turning the
 * kill sound off.
 */
package com.teldara.knockbackffa.menus;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.killsounds.KillSound;
import com.teldara.knockbackffa.managers.killsounds.KillSoundManager;
import com.teldara.knockbackffa.utility.Menu;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KillSoundsMenu extends Menu {

    public KillSoundsMenu() {
        super(Main.getInstance().getLang().getString("KillSounds.Name"), 6);

        for (int i = 0; i < inventory.getSize(); i++) {
            setItem(i, GLASS_PANEL);
        }

        setItem(48, BACK_ITEM);
        setItem(49, CLOSE_ITEM);
    }

    @Override
    public void onOpen(Player player, InventoryOpenEvent event) {
        //Start in the very top left of our inventory
        int i = 10;
        // Fills slots 10-16, 19-25 and 28-34. After slot 34 the counter reaches 35 and the loop
        // stops, so sounds past the 21st are not shown.
        for (KillSound killSound : KillSoundManager.getInstance().getKillSounds()) {
            //Make sure our for loop doesn't go up to the borders
            if (i == 17 || i == 26) i += 2;
            //We want to break off not to set up the back functionality
            if (i == 35) break;

            // Whether a sound shows as locked or unlocked rests on the permission alone; no entry
            // is exempt.
            if (killSound.hasPerm(player)) {
                setItem(i++, killSound.getIconUnlocked());
            } else {
                setItem(i++, killSound.getIconLocked());
            }
        }
        setItem(50, buildSelected(Main.getInstance().getDB().getCache(player).getKillSound()));
    }

    //Method to perform for clicking the slots
    @Override
    public void onClick(Player player, int slot, ItemStack item, InventoryClickEvent event) {
        //Back to Knockback Settings
        if (slot == 48) {
            // The click sound is played per branch rather than once up front, so a successful pick
            // plays the kill sound preview instead, and a repeat pick plays nothing.
            player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
            SettingsMenu.MENU.openInventory(player);
            return;
        } else if (slot == 49) {
            player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
            player.closeInventory();
            return;
        } else if (slot == 50) {
            // When nothing is selected, slot 50 already holds glass, so the click does nothing.
            if (item.isSimilar(GLASS_PANEL)) return;
            player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
            // Stores 0 as the id and sets the glass pane straight into slot 50, then reports the
            // sound as disabled.
            Main.getInstance().getDB().getCache(player).setKillSound(0);
            inventory.setItem(50, GLASS_PANEL);
            player.sendMessage(Utils.color(Main.getInstance().getLang().getString("KillSounds.Disabled")));
            return;
        }

        //Start in the very top left of our inventory
        int i = 10;
        for (KillSound killSound : KillSoundManager.getInstance().getKillSounds()) {
            //Make sure our for loop doesn't go up to the borders
            if (i == 17 || i == 26) i += 2;
            //We want to break off not to set up the back functionality
            if (i == 35) break;

            // Compares first, then advances, so i moves past each sound whether or not it matched.
            // The second sound answers to slot 11, and the eighth to slot 19.
            if (slot == i++) {
                if (killSound.hasPerm(player)) {
                    Cache cache = Main.getInstance().getDB().getCache(player);

                    // Ids are compared as numbers; picking the current sound again only sends the
                    // AlreadySelected message.
                    if (cache.getKillSound() == killSound.getId()) {
                        player.sendMessage(Utils.color(Main.getInstance().getLang().getString("KillSounds.AlreadySelected")));
                        return;
                    }

                    cache.setKillSound(killSound.getId());
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("KillSounds.Select")));
                    setItem(50, buildSelected(cache.getKillSound()));
                    // Plays the newly chosen sound to the player as a preview.
                    KillSoundManager.getInstance().play(player, killSound);
                } else {
                    player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("KillSounds.NoPerm")));
                }
                return;
            }
        }
    }

    //Return the selected place holder item
    private ItemStack buildSelected(int id) {
        // An id with no matching sound gives the glass pane, the same item slot 50 holds after the
        // sound is disabled.
        KillSound killSound = KillSoundManager.getInstance().getKillSound(id);
        if(killSound != null) {
            ItemStack item = killSound.getIconUnlocked().clone();
            ItemMeta meta = item.getItemMeta();
            // The flags and the cleared lore go on the clone, so the shared icon is left
            // untouched.
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
            meta.setLore(new ArrayList<>());
            item.setItemMeta(meta);
            return item;
        }
        return GLASS_PANEL;
    }
}
