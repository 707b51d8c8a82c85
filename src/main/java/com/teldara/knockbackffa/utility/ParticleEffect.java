/*
 * Shows trail particles to each player in the centre's world who stands within range of the
 * centre. Each constant carries a short name that only getName returns. display looks up the
 * Bukkit particle by the constant's own name, so FLAME spawns Particle.FLAME whatever its short
 * name says. The note overload turns a NoteColor into the general offset-and-speed call.
 */
package com.teldara.knockbackffa.utility;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The trail particles by their pre-1.13 names, shown to the players within range.
 */
public enum ParticleEffect {
    NONE("none"),
    CLOUD("cloud"),
    CRIT_MAGIC("magicCrit"),
    DRIP_LAVA("dripLava"),
    DRIP_WATER("dripWater"),
    ENCHANTMENT_TABLE("enchantmenttable"),
    FIREWORKS_SPARK("fireworksSpark"),
    FLAME("flame"),
    FOOTSTEP("footstep"),
    HEART("heart"),
    NOTE("note"),
    PORTAL("portal"),
    REDSTONE("reddust"),
    SLIME("slime"),
    SMOKE_NORMAL("smoke"),
    SNOWBALL("snowballpoof"),
    SNOW_SHOVEL("snowshovel"),
    SPELL("spell"),
    TOWN_AURA("townaura"),
    VILLAGER_ANGRY("angryVillager"),
    VILLAGER_HAPPY("happyVillager"),
    WATER_SPLASH("splash");

    private final String name;

    ParticleEffect(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A note particle takes its colour from the note value, 0 to 24.
     */
    public void display(NoteColor color, Location center, double range) {
        // The note value, divided by 24, travels in offsetX with an amount of 0, so a value of 12
        // gives 0.5 and 24 gives 1.0.
        display(color.getValue() / 24F, 0, 0, 1, 0, center, range);
    }

    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        for (Player player : center.getWorld().getPlayers()) {
            // Only players of the centre's world are looped, so distance always compares points in
            // one world, and a player exactly at range still sees the particle.
            if (player.getLocation().distance(center) <= range) {
                player.spawnParticle(Particle.valueOf(name()), center, amount, offsetX, offsetY, offsetZ, speed);
            }
        }
    }

    public static class NoteColor {

        private final int value;

        public NoteColor(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
