/*
 * Shows one icon per trail from the trail manager and lets the player store a chosen trail in
 * their cache. Icons depend on the viewer's permissions, so the grid is laid out on each open.
 * onClick repeats the same slot walk to map a clicked slot back to a trail, so the two loops must
 * stay identical. Slot 50 previews the current choice, 48 reopens the shared settings menu and 49
 * closes.
 */
package com.teldara.knockbackffa.menus;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.trails.Trail;
import com.teldara.knockbackffa.managers.trails.TrailManager;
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

public class TrailMenu extends Menu {

    /**
     * Only the fixed frame is set here; trail icons depend on the viewer and are placed in onOpen.
     */
    public TrailMenu() {
        super(Main.getInstance().getLang().getString("Trails.Name"), 6);

        for (int i = 0; i < inventory.getSize(); i++) {
            setItem(i, GLASS_PANEL);
        }

        setItem(48, BACK_ITEM);
        setItem(49, CLOSE_ITEM);
    }

    @Override
    public void onOpen(Player p, InventoryOpenEvent e) {
        // Trails fill slots 10–16, 19–25 and 28–34: reaching 17 or 26 jumps two slots past the
        // border, and reaching 35 stops, so at most 21 trails show. Example: the eighth trail
        // would land on 17, which becomes 19.
        int placed = 10;

        for (Trail trail : TrailManager.getInstance().getTrails()) {
            if (placed == 17 || placed == 26) placed+=2;
            if (placed == 35) break;

            // The trail keyed "default", in any case, shows unlocked even without its permission.
            if (trail.getKey().equalsIgnoreCase("default") || trail.hasPerm(p)) {
                setItem(placed++, trail.getIconUnlocked());
            } else {
                setItem(placed++, trail.getIconLocked());
            }
        }

        setItem(50, buildSelected(Main.getInstance().getDB().getCache(p).getTrail()));
    }

    @Override
    public void onClick(Player p, int slot, ItemStack clickedItem, InventoryClickEvent e) {
        p.playSound(p.getLocation(), Sounds.CLICK.bukkitSound(), 2, 2);

        if (slot == 48) {
            SettingsMenu.MENU.openInventory(p);
            return;
        }

        if (slot == 49) {
            p.closeInventory();
            return;
        }

        // The preview slot is display only.
        if (slot == 50) return;

        // Clicks on border or empty slots never equal a walked slot, so they fall through the loop
        // and do nothing.
        int placed = 10;

        for (Trail trail : TrailManager.getInstance().getTrails()) {
            if (placed == 17 || placed == 26) placed+=2;
            if (placed == 35) break;

            if (placed == slot) {
                // The "default" trail can be picked without the permission, as onOpen shows it.
                if (trail.getKey().equalsIgnoreCase("default") || trail.hasPerm(p)) {
                    Cache cache = Main.getInstance().getDB().getCache(p);
                    // Keys compare case-insensitively, so picking the current trail again only
                    // sends the notice.
                    if (cache.getTrail().equalsIgnoreCase(trail.getKey())) {
                        p.sendMessage(Utils.color(Main.getInstance().getLang().getString("Trails.AlreadySelected")));
                        return;
                    }

                    cache.setTrail(trail.getKey());

                    p.sendMessage(Utils.color(Main.getInstance().getLang().getString("Trails.Select")));
                    // Only the preview is redrawn; grid icons do not change with the selection.
                    setItem(50, buildSelected(Main.getInstance().getDB().getCache(p).getTrail()));
                } else {
                    p.sendMessage(Utils.color(Main.getInstance().getLang().getString("Trails.NoPerm")));
                }
                return;
            }

            placed++;
        }
    }

    /**
     * Returns a copy of the trail's unlocked icon with its lore emptied, leaving the manager's
     * icon untouched. A key the manager has no trail for falls back to the trail keyed "Default";
     * only that fallback copy also gets the hide flags.
     */
    private ItemStack buildSelected(String key) {
        Trail trail = TrailManager.getInstance().getTrail(key);
        ItemStack item;
        ItemMeta meta;
        if (trail != null) {
            item = trail.getIconUnlocked().clone();
            meta = item.getItemMeta();
            meta.setLore(new ArrayList<>());
            item.setItemMeta(meta);
            return item;
        }

        trail = TrailManager.getInstance().getTrail("Default");
        item = trail.getIconUnlocked().clone();
        meta = item.getItemMeta();

        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
        meta.setLore(new ArrayList<>());
        item.setItemMeta(meta);
        return item;
    }
}
