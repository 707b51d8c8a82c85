/*
 * Loads kit definitions from the Kits config into Kit objects and parses the comma-separated item
 * strings they use. loadKits walks each top-level key and builds the menu icon. It then reads the
 * items list into a slot map plus an optional block animation slot, reads four armor entries and
 * stores the Kit. readItem turns one item string into a stack, using matchItem to resolve the
 * material.
 */
package com.teldara.knockbackffa.managers.kits;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.config.Config;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitManager {
    private static KitManager instance;

    public static KitManager getInstance() {
        if (instance == null) instance = new KitManager();
        return instance;
    }

    private final List<Kit> kits = new ArrayList<>();

    private final Config config;

    private final Main plugin = Main.getInstance();

    public KitManager() {
        this.config = new Config("Kits");
    }

    public void loadKits() {

        // Clearing first lets a reload replace the previous kits instead of adding to them.
        this.kits.clear();

        for (final String key : this.config.getKeys(false)) {
            final ConfigurationSection section = this.config.getConfigurationSection(key);
            final String name = section.getString("name");
            final List<String> lore = section.getStringList("lore");
            final UMaterial uMaterial = UMaterial.match(section.getString("icon"));
            // A kit whose icon cannot be matched is skipped entirely, after its key is logged.
            if (uMaterial == null) {
                Utils.log("&cInvalid Material icon for key: " + key);
                continue;
            }
            final ItemStack icon = uMaterial.getItemStack();
            final ItemMeta meta = icon.getItemMeta();
            // Hides the attribute, potion, enchantment and unbreakable lines, so the icon shows
            // only the configured name and lore.
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
            meta.setDisplayName(Utils.color(name));
            meta.setLore(Utils.color(lore));
            icon.setItemMeta(meta);

            int slotBlockAnimation = -1;
            int amountBlockAnimation = 64;

            final HashMap<Integer, ItemStack> content = new HashMap<>();
            // Entry format: "<slot>,<item data...>"; slots are 1-based in the config
            for (final String item : section.getStringList("items")) {
                final String[] split = item.split(",");

                // For "1,BlockAnimation:32" the slot is 0, and the remaining token,
                // "BlockAnimation:32", is the item data.
                final int itemSlot = Integer.parseInt(split[0]) - 1;

                final String[] itemData = Arrays.copyOfRange(split, 1, split.length);
                final String[] dataSplit = itemData[0].split(":");
                // A BlockAnimation entry reserves the slot instead of adding an item.
                // "BlockAnimation:32" gives an amount of 32, a value of 0 or below becomes 1, and
                // a missing or non-numeric value keeps 64. A later BlockAnimation entry overrides
                // an earlier one.
                if (dataSplit[0].equals("BlockAnimation")) {
                    slotBlockAnimation = itemSlot;
                    if (dataSplit.length >= 2 && isNumeric(dataSplit[1])) {
                        amountBlockAnimation = Math.max(1, Integer.parseInt(dataSplit[1]));
                    }
                    continue;
                }
                final ItemStack itemStack = readItem(itemData);
                // An entry whose material cannot be matched is left out of the kit.
                if (itemStack != null) content.put(itemSlot, itemStack);
            }

            // The index order helmet, chestplate, leggings, boots matches how Kit.give reads the
            // array. Absent keys and unmatched items stay null and are skipped there.
            final ItemStack[] armor = new ItemStack[4];
            String armorItem;
            if ((armorItem = section.getString("armor.helmet", null)) != null)
                armor[0] = readItem(armorItem);
            if ((armorItem = section.getString("armor.chestplate", null)) != null)
                armor[1] = readItem(armorItem);
            if ((armorItem = section.getString("armor.leggings", null)) != null)
                armor[2] = readItem(armorItem);
            if ((armorItem = section.getString("armor.boots", null)) != null)
                armor[3] = readItem(armorItem);
            final Kit kit = new Kit(key, name, lore, icon, content, armor);
            if (slotBlockAnimation != -1) {
                kit.setSlotBlockAnimation(slotBlockAnimation);
                kit.setAmountBlockAnimation(amountBlockAnimation);
            }
            this.kits.add(kit);
        }
    }

    public List<Kit> getKits() {
        return this.kits;
    }

    public Config getConfig() {
        return this.config;
    }

    /**
     * Matches the kit key, not the display name, ignoring case. Returns null for a null name or
     * when nothing matches.
     */
    public Kit getKit(final String kitName) {
        if (kitName == null) return null;
        for (final Kit kit : this.kits) {
            if (kit.getKey().equalsIgnoreCase(kitName)) return kit;
        }
        return null;
    }

    /**
     * Detects optional numeric tokens without letting NumberFormatException escape. Values outside
     * the int range count as non-numeric.
     */
    private static boolean isNumeric(final String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (final NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Splits one string, such as an armor entry, on commas and parses it like a kit item.
     */
    public static ItemStack readItem(final String itemString) {
        return readItem(itemString.split(","));
    }

    /**
     * Token 0 is the item id with an optional :data part. An optional amount may follow, and any
     * later tokens are lore:, name: or enchantment:level. "STONE_SWORD,1,name:&aSword,KNOCKBACK:2"
     * gives one stone sword named &aSword with knockback 2. Returns null, after logging, when the
     * material cannot be matched.
     */
    public static ItemStack readItem(final String[] split) {
        String itemID = split[0];
        // The data part must parse as a short. For "WOOL:14" the id becomes WOOL and the data 14,
        // while an id without a colon gets data 0.
        final short itemData = itemID.contains(":") ? Short.parseShort(itemID.split(":")[1]) : 0;
        itemID = itemID.split(":")[0];
        final ItemStack itemStack = matchItem(split[0], itemID, itemData);
        if (itemStack == null) {
            Utils.log("&cItemStack is null, material cannot be matched!");
            return null;
        }

        if (split.length >= 2) {

            int n = 1;

            // Optional amount directly after the item id
            if (isNumeric(split[n])) {
                final int amount = Integer.parseInt(split[n]);
                // An amount of 0 or below is raised to 1.
                itemStack.setAmount(Math.max(1, amount));
                n++;
            }

            ItemMeta meta = itemStack.getItemMeta();
            for (int i = n; i < split.length; i++) {
                if (split[i].isEmpty()) continue;
                if (split[i].startsWith("lore:")) {
                    // Each lore: token appends one line, so several tokens build a multi-line lore
                    // in their given order.
                    List<String> lore = meta.getLore();
                    if (lore == null) {
                        lore = new ArrayList<>();
                    }
                    lore.add(Utils.color(split[i].replace("lore:", "")));
                    meta.setLore(lore);
                } else if (split[i].startsWith("name:")) {
                    meta.setDisplayName(Utils.color(split[i].replace("name:", "")));
                } else {
                    // Any other token is read as an uppercased enchantment name taken before the
                    // colon. A token with no colon, such as "KNOCKBACK", yields the whole token as
                    // the level text, which is not numeric, so level 1 is used.
                    final Enchantment ench = Enchantment.getByName(split[i].toUpperCase().split(":")[0]);
                    if (ench != null) {
                        String level = split[i].substring(split[i].indexOf(':') + 1);
                        int lvl = 1;
                        if (isNumeric(level)) {
                            lvl = Integer.parseInt(level);
                        }
                        // Pending name and lore edits are written to the stack before enchanting,
                        // and the meta is re-read afterwards. Without this, the final setItemMeta
                        // would either drop those edits or erase the new enchantment.
                        itemStack.setItemMeta(meta);
                        itemStack.addUnsafeEnchantment(ench, lvl);
                        meta = itemStack.getItemMeta();
                    } else {
                        Utils.log("&cUNKNOWN VALUE/ENCHANT: &f" + split[i].toUpperCase().split(":")[0] + " &cFailed to be added.");
                    }
                }
            }
            itemStack.setItemMeta(meta);
        }

        return itemStack;
    }

    /**
     * Tries three lookups in order, catching any exception and moving on. It first tries the
     * Bukkit material name with the data value. It then tries UMaterial with the raw id, including
     * any :data suffix, and finally UMaterial with the bare id and the data. Returns null when
     * none succeeds.
     */
    private static ItemStack matchItem(final String rawItemId, final String itemID, final short itemData) {
        try {
            return new ItemStack(Material.getMaterial(itemID), 1, itemData);
        } catch (final Exception ignored) {
        }
        try {
            final UMaterial uMaterial = UMaterial.match(rawItemId);
            if (uMaterial != null) {
                return uMaterial.getItemStack();
            }
        } catch (final Exception ignored) {
        }
        try {
            final UMaterial uMaterial = UMaterial.match(itemID, itemData);
            if (uMaterial == null) return null;
            return uMaterial.getItemStack();
        } catch (final Exception ignored) {
        }
        return null;
    }
}
