/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

/** The 1.16 materials the plugin and its default files name; the flag tells blocks from items. */
public enum Material {
    AIR(true), APPLE(false), ARROW(false), BARRIER(true), BEACON(true), BLAZE_POWDER(false), BLUE_WOOL(true), BOW(false),
    EMERALD(false), ENCHANTING_TABLE(true), ENDER_EYE(false), ENDER_PEARL(false), FEATHER(false), FIRE_CHARGE(false),
    FIREWORK_ROCKET(false), GLASS(true), GRAY_STAINED_GLASS_PANE(true), GUNPOWDER(false), INK_SAC(false),
    IRON_SWORD(false), LAVA_BUCKET(false), LIGHT_WEIGHTED_PRESSURE_PLATE(true), MAGENTA_TERRACOTTA(true), MAGMA_CREAM(false),
    MYCELIUM(true), NETHER_STAR(false), NOTE_BLOCK(true), OBSIDIAN(true), ORANGE_TERRACOTTA(true), POTION(false),
    RED_TERRACOTTA(true), REDSTONE(false), REDSTONE_BLOCK(true), ROTTEN_FLESH(false), SANDSTONE(true), SLIME_BLOCK(true),
    SNOWBALL(false), SNOW_BLOCK(true), SOUL_SAND(true), STICK(false), STONE(true), TNT(true), WATER_BUCKET(false),
    WHITE_TERRACOTTA(true), WHITE_WOOL(true), YELLOW_TERRACOTTA(true), LIME_TERRACOTTA(true), ZOMBIE_HEAD(true);

    private final boolean block;

    Material(boolean block) { this.block = block; }

    public boolean isBlock() { return block; }

    public static Material getMaterial(String name) {
        try {
            return name == null ? null : valueOf(name);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
