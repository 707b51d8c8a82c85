/*
 * Models one selectable kill sound by numeric id, with a locked and an unlocked menu icon built
 * from the language file. Creating an instance adds it to the KillSoundManager's list, so every
 * construction adds another entry there.
 */
package com.teldara.knockbackffa.managers.killsounds;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.config.Config;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KillSound {

    private final int id;

    private final ItemStack iconLocked;
    private final ItemStack iconUnlocked;

    public KillSound(final int id) {

        this.id = id;

        this.iconLocked = buildItem(Integer.toString(id), "LoreLocked");
        this.iconUnlocked = buildItem(Integer.toString(id), "LoreUnlocked");

        KillSoundManager.getInstance().getKillSounds().add(this);
    }

    private ItemStack buildItem(final String key, final String loreKey) {

        final Config lang = Main.getInstance().getLang();

        final ItemStack itemStack = UMaterial.NOTE_BLOCK.getItemStack();
        final ItemMeta meta = itemStack.getItemMeta();

        // For id 3 the name comes from KillSounds.3.Name, and a missing path shows a placeholder
        // naming the key. The lore comes from KillSounds.3.LoreLocked or
        // KillSounds.3.LoreUnlocked.
        final String name = lang.getString("KillSounds." + key + ".Name", "Path Not Found: " + key);
        final List<String> lore = lang.getStringList("KillSounds." + key + "." + loreKey);

        meta.setDisplayName(Utils.color(name));
        meta.setLore(Utils.color(lore));

        itemStack.setItemMeta(meta);

        return itemStack;
    }

    public int getId() {
        return this.id;
    }

    public ItemStack getIconLocked() {
        return this.iconLocked;
    }

    public ItemStack getIconUnlocked() {
        return this.iconUnlocked;
    }

    public boolean hasPerm(final Player player) {
        // The wildcard permission grants every sound.
        return player.hasPermission("kbffa.killsound." + this.id) || player.hasPermission("kbffa.killsound.*");
    }
}
