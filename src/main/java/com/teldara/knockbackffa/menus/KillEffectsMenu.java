package com.teldara.knockbackffa.menus;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.killeffects.KillEffect;
import com.teldara.knockbackffa.managers.killeffects.KillEffectManager;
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

public class KillEffectsMenu extends Menu {

    public KillEffectsMenu() {
        super(Main.getInstance().getLang().getString("KillEffects.Name"), 6);

        for (int i = 0; i < inventory.getSize(); i++) {
            setItem(i, GLASS_PANEL);
        }

        setItem(48, BACK_ITEM);
        setItem(49, CLOSE_ITEM);
    }

    @Override
    public void onOpen(Player player, InventoryOpenEvent event) {
        //Start in the very top left of our inventory
        int slot = 10;
        // Fills slots 10-16, 19-25 and 28-34. Effects beyond the 21st are never shown.
        for (KillEffect killEffect : KillEffectManager.getInstance().getKillEffects()) {
            //Make sure our for loop doesn't go up to the borders
            if (slot == 17 || slot == 26) slot += 2;
            //We want to break off not to set up the back functionality
            if (slot == 35) break;

            // The "default" effect always shows as unlocked.
            if (killEffect.getKey().equalsIgnoreCase("default") || killEffect.hasPerm(player)) {
                setItem(slot++, killEffect.getIconUnlocked());
            } else {
                setItem(slot++, killEffect.getIconLocked());
            }
        }
        // Slot 50 previews the current selection without its lore.
        setItem(50, buildSelected(Main.getInstance().getDB().getCache(player).getKillEffect()));
    }

    //Method to perform for clicking the slots
    @Override
    public void onClick(Player player, int slot, ItemStack item, InventoryClickEvent event) {
        player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2.0F, 2.0F);
        //Back to Knockback Settings
        if (slot == 48) {
            SettingsMenu.MENU.openInventory(player);
            return;
        } else if (slot == 49) {
            player.closeInventory();
            return;
        } else if (slot == 50) {
            // The preview slot only displays the selection and does nothing when clicked.
            return;
        }

        //Start in the very top left of our inventory
        int s = 10;
        // Walks the slots exactly as onOpen does, so each slot maps back to the same effect. The
        // two loops must change together.
        for (KillEffect killEffect : KillEffectManager.getInstance().getKillEffects()) {
            //Make sure our for loop doesn't go up to the borders
            if (s == 17 || s == 26) s += 2;
            //We want to break off not to set up the back functionality
            if (s == 35) break;

            //Then we want to incremental the slot.
            if (s == slot) {
                // The "default" effect can be picked without the permission, as onOpen shows it.
                if (killEffect.getKey().equalsIgnoreCase("default") || killEffect.hasPerm(player)) {
                    Cache cache = Main.getInstance().getDB().getCache(player);
                    // The stored key and the effect key are compared ignoring case.
                    if (cache.getKillEffect().equalsIgnoreCase(killEffect.getKey())) {
                        player.sendMessage(Utils.color(Main.getInstance().getLang().getString("KillEffects.AlreadySelected")));
                        return;
                    }
                    cache.setKillEffect(killEffect.getKey());
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("KillEffects.Select")));
                    setItem(50, buildSelected(Main.getInstance().getDB().getCache(player).getKillEffect()));
                } else {
                    player.sendMessage(Utils.color(Main.getInstance().getLang().getString("KillEffects.NoPerm")));
                }
                return;
            }
            // Only advances when there is no match, so s always names the slot of the current
            // effect.
            s++;
        }
    }

    //Return the selected place holder item
    private ItemStack buildSelected(String s) {
        KillEffect killEffect = KillEffectManager.getInstance().getByName(s);

        if (killEffect != null) {
            ItemStack item = killEffect.getIconUnlocked().clone();
            ItemMeta meta = item.getItemMeta();
            meta.setLore(new ArrayList<>());
            item.setItemMeta(meta);
            return item;
        }

        // An unknown stored key falls back to "Default", which must be registered or this throws.
        killEffect = KillEffectManager.getInstance().getByName("Default");
        ItemStack item = killEffect.getIconUnlocked().clone();
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
        meta.setLore(new ArrayList<>());
        item.setItemMeta(meta);
        return item;
    }
}
