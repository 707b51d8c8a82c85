/*
 * Base of the kill effects; each subclass supplies a key, an icon material and display. The
 * constructor builds the locked and unlocked icons once, reading the name and lore from lang.yml
 * at that moment, so changes to lang only show after the effects are rebuilt. hasPerm decides
 * which icon and effect a player may use.
 */
package com.teldara.knockbackffa.managers.killeffects;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.config.Config;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An effect shown where a killer stands after a kill. Name and lore come from
 * "KillEffects.<key>" in the language file, as trails do.
 */
public abstract class KillEffect {

    private final String key;
    private final ItemStack iconLocked, iconUnlocked;

    public KillEffect(String key, UMaterial icon) {
        this.key = key;
        this.iconLocked = buildItem(icon, "LoreLocked");
        this.iconUnlocked = buildItem(icon, "LoreUnlocked");
    }

    private ItemStack buildItem(UMaterial icon, String lorePath) {
        Config lang = Main.getInstance().getLang();
        ItemStack itemStack = icon.getItemStack();
        ItemMeta meta = itemStack.getItemMeta();
        // A missing name shows "Path Not Found: " followed by the key; a missing lore list gives
        // an empty lore.
        meta.setDisplayName(Utils.color(lang.getString("KillEffects." + key + ".Name", "Path Not Found: " + key)));
        meta.setLore(Utils.color(lang.getStringList("KillEffects." + key + "." + lorePath)));
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public abstract void display(Player player);

    public String getKey() {
        return key;
    }

    public ItemStack getIconLocked() {
        return iconLocked;
    }

    public ItemStack getIconUnlocked() {
        return iconUnlocked;
    }

    public boolean hasPerm(Player player) {
        // Either the effect's own node, such as kbffa.killeffect.TNT, or the wildcard node grants
        // it.
        return player.hasPermission("kbffa.killeffect." + key) || player.hasPermission("kbffa.killeffect.*");
    }

    protected double random(double min, double max) {
        // min is inclusive and max is exclusive; ThreadLocalRandom throws IllegalArgumentException
        // when min is not below max.
        return ThreadLocalRandom.current().nextDouble(min, max);
    }
}
