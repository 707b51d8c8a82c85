/*
 * Describes one selectable particle trail: its key, its particle effect and two menu icons built
 * from the language config when the trail is made. Each constructor registers the new trail in
 * TrailManager's shared list, so a trail can be looked up as soon as it is built, and
 * TrailManager.loadTrails empties that list before building the trails again.
 */
package com.teldara.knockbackffa.managers.trails;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.config.Config;
import com.teldara.knockbackffa.utility.ParticleEffect;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Trail {
    private final String key;
    private final ParticleEffect effect;
    private final ItemStack iconLocked;
    private final ItemStack iconUnlocked;

    /**
     * Keyed trail: the two icons take their lore from Trails.<key>.LoreLocked and
     * Trails.<key>.LoreUnlocked, and the trail is appended to the end of the manager's list.
     */
    public Trail(String key, ParticleEffect effect, UMaterial uMaterial) {
        this.key = key;
        this.effect = effect;
        iconLocked = buildItem(uMaterial, key, "LoreLocked");
        iconUnlocked = buildItem(uMaterial, key, "LoreUnlocked");
        TrailManager.getInstance().getTrails().add(this);
    }

    /**
     * Default trail: the key is fixed to Default, one icon built from Trails.Default.Lore serves
     * as both locked and unlocked, and the trail is inserted at index 0, ahead of any trail
     * already in the list.
     */
    public Trail(ParticleEffect effect, UMaterial uMaterial) {
        key = "Default";
        this.effect = effect;
        iconLocked = buildItem(uMaterial, key, "Lore");
        iconUnlocked = iconLocked;
        TrailManager.getInstance().getTrails().add(0, this);
    }

    //Build Item
    private ItemStack buildItem(UMaterial uMaterial, String key, String lorePath) {
        Config lang = Main.getInstance().getLang();
        ItemStack itemStack = uMaterial.getItemStack();
        ItemMeta meta = itemStack.getItemMeta();
        // A missing name falls back to a visible "Path Not Found" text with the key, so a gap in
        // the language file shows up in the menu instead of a blank name.
        String name = lang.getString("Trails." + key + ".Name", "Path Not Found: " + key);
        List<String> lore = lang.getStringList("Trails." + key + "." + lorePath);
        meta.setDisplayName(Utils.color(name));
        meta.setLore(Utils.color(lore));
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    //START REGION GETTERS
    public String getKey() {
        return key;
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    public ItemStack getIconLocked() {
        return iconLocked;
    }

    public ItemStack getIconUnlocked() {
        return iconUnlocked;
    }

    /**
     * Either the per-trail node kbffa.trail.<key> or the wildcard node kbffa.trail.* unlocks the
     * trail.
     */
    public boolean hasPerm(Player player) {
        return player.hasPermission("kbffa.trail." + key) || player.hasPermission("kbffa.trail.*");
    }
}
