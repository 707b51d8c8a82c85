/*
 * Resolves the plugin's item names to a Bukkit Material on any server version. Each constant holds
 * a modern name, a legacy name and a legacy data value. LEGACY is read once from the server
 * version and decides which name getMaterial uses and whether the data value goes into new item
 * stacks. match works in reverse, turning a config string back into a constant.
 */
package com.teldara.knockbackffa.utility;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Materials by their 1.13+ name, with the pre-1.13 name and data value of each, so one name works
 * on every server version.
 */
public enum UMaterial {
    AIR("AIR", 0),
    APPLE("APPLE", 0),
    ARROW("ARROW", 0),
    BARRIER("BARRIER", 0),
    BEACON("BEACON", 0),
    BLAZE_POWDER("BLAZE_POWDER", 0),
    BLUE_WOOL("WOOL", 11),
    BOW("BOW", 0),
    EMERALD("EMERALD", 0),
    ENCHANTING_TABLE("ENCHANTMENT_TABLE", 0),
    ENDER_EYE("EYE_OF_ENDER", 0),
    ENDER_PEARL("ENDER_PEARL", 0),
    FEATHER("FEATHER", 0),
    FIRE_CHARGE("FIREBALL", 0),
    FIREWORK_ROCKET("FIREWORK", 0),
    GLASS("GLASS", 0),
    GRAY_STAINED_GLASS_PANE("STAINED_GLASS_PANE", 7),
    GUNPOWDER("SULPHUR", 0),
    INK_SAC("INK_SACK", 0),
    LAVA_BUCKET("LAVA_BUCKET", 0),
    LIGHT_WEIGHTED_PRESSURE_PLATE("GOLD_PLATE", 0),
    MYCELIUM("MYCEL", 0),
    NOTE_BLOCK("NOTE_BLOCK", 0),
    OBSIDIAN("OBSIDIAN", 0),
    POTION("POTION", 0),
    REDSTONE("REDSTONE", 0),
    REDSTONE_BLOCK("REDSTONE_BLOCK", 0),
    ROTTEN_FLESH("ROTTEN_FLESH", 0),
    SANDSTONE("SANDSTONE", 0),
    SLIME_BLOCK("SLIME_BLOCK", 0),
    SNOWBALL("SNOW_BALL", 0),
    SNOW_BLOCK("SNOW_BLOCK", 0),
    SOUL_SAND("SOUL_SAND", 0),
    STICK("STICK", 0),
    TNT("TNT", 0),
    WATER_BUCKET("WATER_BUCKET", 0),
    WHITE_WOOL("WOOL", 0),
    WHITE_TERRACOTTA("STAINED_CLAY", 0),
    ORANGE_TERRACOTTA("STAINED_CLAY", 1),
    MAGENTA_TERRACOTTA("STAINED_CLAY", 2),
    YELLOW_TERRACOTTA("STAINED_CLAY", 4),
    LIME_TERRACOTTA("STAINED_CLAY", 5),
    RED_TERRACOTTA("STAINED_CLAY", 14),
    ZOMBIE_HEAD_ITEM("ZOMBIE_HEAD", "SKULL_ITEM", 2);

    /**
     * True before 1.13, where materials carry their variant in a data value.
     */
    public static final boolean LEGACY = Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]) < 13;

    private final String modern, legacy;
    private final int data;

    UMaterial(String legacy, int data) {
        this(null, legacy, data);
    }

    UMaterial(String modern, String legacy, int data) {
        // Two-argument constants pass null, so modern falls back to the constant's own name;
        // ZOMBIE_HEAD_ITEM is the only one given a separate modern name.
        this.modern = modern == null ? name() : modern;
        this.legacy = legacy;
        this.data = data;
    }

    public Material getMaterial() {
        // With a version string such as 1.8.8-R0.1-SNAPSHOT, LEGACY sees 8, so BLUE_WOOL resolves
        // to WOOL; at 1.16 it resolves to BLUE_WOOL, and an unknown name gives a null Material.
        return Material.getMaterial(LEGACY ? legacy : modern);
    }

    public ItemStack getItemStack() {
        // Outside LEGACY the data value is left at 0, since modern materials carry their variant
        // in the name.
        return new ItemStack(getMaterial(), 1, (short) (LEGACY ? data : 0));
    }

    /**
     * "NAME" or "NAME:data"; a legacy name without data takes data 0.
     */
    public static UMaterial match(String text) {
        if (text == null) return null;
        String[] split = text.split(":");
        // A non-numeric part after the colon throws NumberFormatException.
        return match(split[0], split.length > 1 ? Integer.parseInt(split[1]) : 0);
    }

    public static UMaterial match(String name, int data) {
        name = name.toUpperCase();
        for (UMaterial material : values()) {
            // The first pass matches by name alone and ignores data, so "STICK:5" still yields
            // STICK.
            if (material.name().equals(name) || material.modern.equals(name)) return material;
        }
        for (UMaterial material : values()) {
            // The legacy pass needs both name and data: "WOOL:11" gives BLUE_WOOL,
            // "STAINED_CLAY:2" gives MAGENTA_TERRACOTTA, and "STAINED_CLAY:3" matches nothing, so
            // null is returned.
            if (material.legacy.equals(name) && material.data == data) return material;
        }
        return null;
    }
}
