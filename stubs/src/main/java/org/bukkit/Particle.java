/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

/** The 1.16 particle names that the plugin's trail names reach. */
public enum Particle {
    CLOUD, CRIT_MAGIC, DRIP_LAVA, DRIP_WATER, ENCHANTMENT_TABLE, FIREWORKS_SPARK, FLAME, HEART, NOTE, PORTAL, REDSTONE, SLIME,
    SMOKE_NORMAL, SNOWBALL, SNOW_SHOVEL, SPELL, TOWN_AURA, VILLAGER_ANGRY, VILLAGER_HAPPY, WATER_SPLASH;

    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) { this.color = color; this.size = size; }

        @Override
        public String toString() { return "dust " + color + " size " + size; }
    }
}
