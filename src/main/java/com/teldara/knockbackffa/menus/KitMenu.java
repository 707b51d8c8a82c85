/*
 * Lists kits from KitManager in up to 21 inner slots of a six-row menu, with back and close
 * buttons and the current kit at slot 50. Every kit is drawn with the same icon whether or not the
 * player may use it; the permission is checked only on click. Picking a permitted kit stores its
 * key in the player's cache and gives the kit. It then places the fixed game items into set
 * inventory slots and refreshes slot 50.
 */
package com.teldara.knockbackffa.menus;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.kits.Kit;
import com.teldara.knockbackffa.managers.kits.KitManager;
import com.teldara.knockbackffa.utility.Menu;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitMenu extends Menu {

    public KitMenu() {
        super(Main.getInstance().getLang().getString("Kits.Name"), 6);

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
        // Same slot walk as the other menus: 10-16, 19-25 and 28-34, stopping at 35 after the 21st
        // kit.
        for (Kit kit : KitManager.getInstance().getKits()) {
            //Make sure our for loop doesn't go up to the borders
            if (i == 17 || i == 26) i += 2;
            //We want to break off not to set up the back functionality
            if (i == 35) break;

            setItem(i++, kit.getIcon());
        }
        setItem(50, buildSelected(Main.getInstance().getDB().getCache(player).getKit()));
    }

    //Method to perform for clicking the slots
    @Override
    public void onClick(Player player, int slot, ItemStack item, InventoryClickEvent event) {
        // Every click plays the click sound first, including clicks on buttons and glass.
        player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
        //Back to Knockback Settings
        if (slot == 48) {
            SettingsMenu.MENU.openInventory(player);
            return;
        } else if (slot == 49) {
            player.closeInventory();
            return;
        } else if (slot == 50) {
            // Slot 50 only displays the current kit.
            return;
        }

        //Start in the very top left of our inventory
        int i = 10;
        // Repeats onOpen's slot walk, so the clicked slot maps to the kit drawn there.
        for (Kit kit : KitManager.getInstance().getKits()) {
            //Make sure our for loop doesn't go up to the borders
            if (i == 17 || i == 26) i += 2;
            //We want to break off not to set up the back functionality
            if (i == 35) break;

            //Then we want to incremental the slot.
            if (i == slot) {
                if (kit.hasPerm(player)) {
                    Cache cache = Main.getInstance().getDB().getCache(player);
                    // Keys are compared ignoring case; choosing the current kit again only sends
                    // the AlreadySelected message.
                    if(cache.getKit().equalsIgnoreCase(kit.getKey())) {
                        player.sendMessage(Utils.color(Main.getInstance().getLang().getString("Kits.AlreadySelected")));
                        return;
                    }
                    cache.setKit(kit.getKey());
                    // The kit is given first, and the fixed items below are set afterwards, so
                    // they replace whatever is in slots 2, 3, 6, 7, 8 and 9. Slot 9 is the first
                    // storage slot after the hotbar's 0-8.
                    Main.getInstance().getGame().giveKit(player);
                    player.getInventory().setItem(2, Main.getInstance().getGame().bow);
                    player.getInventory().setItem(3, new ItemStack(Material.ARROW));
                    player.getInventory().setItem(6, Main.getInstance().getGame().plate);
                    player.getInventory().setItem(7, Main.getInstance().getGame().speed);
                    player.getInventory().setItem(8, Main.getInstance().getGame().pearl);
                    player.getInventory().setItem(9, Main.getInstance().getGame().arrow);
                    // Pushes the changed inventory to the client.
                    player.updateInventory();
                    setItem(50, buildSelected(Main.getInstance().getDB().getCache(player).getKit()));
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("Kits.Select")));
                } else {
                    // A refused click plays the click sound a second time, on top of the one at
                    // the start.
                    player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("Kits.NoPerm")));
                }
                return;
            }
            i++;
        }
    }

    //Return the selected place holder item
    private ItemStack buildSelected(String s) {
        // Scans the kits for a key matching the cached name, ignoring case. The match's icon is
        // cloned, so clearing the lore leaves the shared icon unchanged.
        for(Kit kit : KitManager.getInstance().getKits()) {
            if(kit.getKey().equalsIgnoreCase(s)) {
                ItemStack item = kit.getIcon().clone();
                ItemMeta meta = item.getItemMeta();
                meta.setLore(new ArrayList<>());
                item.setItemMeta(meta);
                return item;
            }
        }

        // With no match, it falls back to the kit stored under default, and this copy also hides
        // attributes, potion effects, enchants and the unbreakable tag.
        Kit kit = KitManager.getInstance().getKit("default");
        ItemStack item = kit.getIcon().clone();
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
        meta.setLore(new ArrayList<>());
        item.setItemMeta(meta);
        return item;
    }
}
