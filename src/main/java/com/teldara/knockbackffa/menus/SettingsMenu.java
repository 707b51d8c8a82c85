/*
 * Builds the settings inventory where players start a map-change poll or open the kit, block,
 * trail, kill-effect and kill-sound menus. Each item's material, name, lore and 1-based slot come
 * from the language config. The constructor paints every slot with glass and then lays the
 * configured items over it. onClick maps a clicked slot back to an action by reading the same
 * config slots again. The map poll is game state held by the map manager, and a scheduled callback
 * closes a started poll.
 */
package com.teldara.knockbackffa.menus;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.game.GameMapPoll;
import com.teldara.knockbackffa.utility.Menu;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsMenu extends Menu {

    /**
     * This one instance is built when the class first loads, so its items reflect the language
     * config read at that moment; TrailMenu's back button reopens this same instance.
     */
    public static final SettingsMenu MENU = new SettingsMenu();

    public SettingsMenu() {
        super(Main.getInstance().getLang().getString("SettingsMenuName"), 5);

        // Filler goes in first so that any slot no item claims stays glass; the later setItem
        // calls overwrite it.
        for (int i = 0; i < inventory.getSize(); i++) {
            setItem(i, GLASS_PANEL);
        }
        setItem(40, CLOSE_ITEM);

        addItem("ChangeMap");

        addItem("Kits");

        addItem("Blocks");

        // When the server version string contains "15", the Trails entry is left out and its
        // configured slot keeps its glass.
        String version = Bukkit.getVersion();
        if (!version.contains("15")) {
            addItem("Trails");
        }

        addItem("KillEffects");
        addItem("KillSounds");
    }

    @Override
    public void onOpen(Player p, InventoryOpenEvent e) {

    }

    @Override
    public void onClick(Player p, int slot, ItemStack clickedItem, InventoryClickEvent e) {
        // The click sound plays for every slot, glass filler included.
        p.playSound(p.getLocation(), Sounds.CLICK.bukkitSound(), 2, 2);

        // Slot 40 is fixed here and in the constructor, while the other slots come from config and
        // are 1-based: a configured Slot of 13 matches clicked slot 12.
        if (slot == 40) {
            p.closeInventory();
        } else if (slot == Main.getInstance().getLang().getInt("InvItems.ChangeMap.Slot") - 1) {
            // The menu closes before any check, so every outcome leaves the inventory shut, with
            // at most a chat message.
            p.closeInventory();

            if (!p.hasPermission("kbffa.changemap")) {
                p.sendMessage(Main.getPrefix() + Utils.color(Main.getInstance().getLang().getString("MapPoll_noperm")));
                return;
            }

            GameMapManager manager = Main.getInstance().getGame().getMapManager();
            // The poll only starts when the map manager reports another map to change to.
            if (!manager.hasNext()) {
                p.sendMessage(Main.getPrefix() + Utils.color("&cMore maps are required do the map change!"));
                return;
            }
            GameMapPoll mapPoll = manager.getMapPoll();
            // A locked poll, or a game with exactly one player, blocks a new poll with the locked
            // message.
            if (mapPoll.isPollLocked() || Main.getInstance().getGame().getPlayers().size() == 1) {
                p.sendMessage(Main.getPrefix() + Utils.color(Main.getInstance().getLang().getString("MapPoll_is_locked")));
                return;
            }
            if (mapPoll.isPollActive()) {
                p.sendMessage(Main.getPrefix() + Utils.color(Main.getInstance().getLang().getString("MapPoll_is_active")));
                return;
            }
            // The poll is marked active before it is scheduled, so a second click gets the active
            // message, and the starter counts as the first voter and first yes vote.
            mapPoll.setPollActive(true);
            mapPoll.getVoters().add(p.getName());
            mapPoll.setVoteYes(mapPoll.getVoteYes()+1);
            final String msg = Utils.color(Main.getInstance().getLang().getString("MapPoll_started").replace("<player>", p.getName()));
            Main.getInstance().getGame().broadcast(Main.getPrefix()+msg);
            // The callback gets the poll's outcome as yes and locks the poll either way, so this
            // menu starts no further poll until the lock is cleared elsewhere; only an approved
            // poll asks the map task to change the map.
            mapPoll.schedule(20, yes -> {
                mapPoll.setPollLocked(true);
                if (yes) {
                    Main.getInstance().getGame().broadcast(Main.getPrefix()+Utils.color(Main.getInstance().getLang().getString("MapPoll_approved").replace("<player>", p.getName())));
                    manager.getMapTask().requestChange();
                } else {
                    Main.getInstance().getGame().broadcast(Main.getPrefix()+Utils.color(Main.getInstance().getLang().getString("MapPoll_not_approved").replace("<player>", p.getName())));
                }
            });
        } else if (slot == Main.getInstance().getLang().getInt("InvItems.Kits.Slot") - 1) {
            // The kit, block, trail and effect menus are built fresh on each click, unlike this
            // shared one.
            new KitMenu().openInventory(p);

        } else if (slot == Main.getInstance().getLang().getInt("InvItems.Blocks.Slot") - 1) {
            new BlocksMenu().openInventory(p);
        } else if (slot == Main.getInstance().getLang().getInt("InvItems.Trails.Slot") - 1 && !Bukkit.getVersion().contains("15")) {
            // Matches the constructor, which leaves the Trails item out on such versions.
            new TrailMenu().openInventory(p);
        } else if (slot == Main.getInstance().getLang().getInt("InvItems.KillEffects.Slot") - 1) {
            new KillEffectsMenu().openInventory(p);
        } else if (slot == Main.getInstance().getLang().getInt("InvItems.KillSounds.Slot") - 1) {
            new KillSoundsMenu().openInventory(p);
        }
    }

    /**
     * Builds one entry from the InvItems.<key>.Item, .Name, .Lore and .Slot settings. If
     * UMaterial.match cannot resolve the item name, a barrier is used and the key is logged, so a
     * bad config still shows an item. Example: key Kits with Slot 14 lands in inventory slot 13.
     */
    private void addItem(String key) {
        UMaterial material = UMaterial.match(Main.getInstance().getLang().getString("InvItems."+key+".Item"));
        if (material == null) {
            material = UMaterial.BARRIER;
            Utils.log("&cItem &f"+key+" &cis null material.");
        }

        ItemStack is = material.getItemStack();

        ItemMeta isMeta = is.getItemMeta();

        // These flags hide attribute, potion, enchant and unbreakable lines, so only the
        // configured name and lore show.
        isMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
        isMeta.setDisplayName(Utils.color(Main.getInstance().getLang().getString("InvItems."+key+".Name")));
        isMeta.setLore(Utils.color(Main.getInstance().getLang().getStringList("InvItems."+key+".Lore")));

        is.setItemMeta(isMeta);
        setItem(Main.getInstance().getLang().getInt("InvItems."+key+".Slot") - 1, is);
    }
}
