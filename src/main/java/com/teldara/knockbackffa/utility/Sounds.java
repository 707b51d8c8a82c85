/*
 * Maps each sound from its old 1.8 constant name to the name that replaced it in 1.13+.
 * bukkitSound resolves one of the two against the running server's Sound enum on every call.
 * Callers keep using the old names, and whichever exists on the server is returned.
 */
package com.teldara.knockbackffa.utility;

import org.bukkit.Sound;

/**
 * Sounds by their 1.8 name, each with its 1.13+ name for servers where the old one is gone.
 */
public enum Sounds {
    AMBIENCE_THUNDER("ENTITY_LIGHTNING_BOLT_THUNDER"),
    BAT_DEATH("ENTITY_BAT_DEATH"),
    CAT_HIT("ENTITY_CAT_HURT"),
    CAT_MEOW("ENTITY_CAT_AMBIENT"),
    CHICKEN_EGG_POP("ENTITY_CHICKEN_EGG"),
    CLICK("UI_BUTTON_CLICK"),
    EAT("ENTITY_GENERIC_EAT"),
    ENDERDRAGON_WINGS("ENTITY_ENDER_DRAGON_FLAP"),
    ENDERMAN_DEATH("ENTITY_ENDERMAN_DEATH"),
    EXPLODE("ENTITY_GENERIC_EXPLODE"),
    FIREWORK_LAUNCH("ENTITY_FIREWORK_ROCKET_LAUNCH"),
    GHAST_DEATH("ENTITY_GHAST_DEATH"),
    NOTE_BASS("BLOCK_NOTE_BLOCK_BASS"),
    NOTE_BASS_DRUM("BLOCK_NOTE_BLOCK_BASEDRUM"),
    NOTE_PLING("BLOCK_NOTE_BLOCK_PLING"),
    NOTE_STICKS("BLOCK_NOTE_BLOCK_HAT"),
    PIG_DEATH("ENTITY_PIG_DEATH"),
    SKELETON_HURT("ENTITY_SKELETON_HURT"),
    SLIME_WALK2("ENTITY_SLIME_SQUISH"),
    SPIDER_DEATH("ENTITY_SPIDER_DEATH"),
    SPIDER_IDLE("ENTITY_SPIDER_AMBIENT"),
    SPLASH("ENTITY_GENERIC_SPLASH"),
    SUCCESSFUL_HIT("ENTITY_ARROW_HIT_PLAYER"),
    VILLAGER_HIT("ENTITY_VILLAGER_HURT"),
    WITHER_SHOOT("ENTITY_WITHER_SHOOT"),
    WOLF_DEATH("ENTITY_WOLF_DEATH"),
    WOLF_WHINE("ENTITY_WOLF_WHINE"),
    ZOMBIE_IDLE("ENTITY_ZOMBIE_AMBIENT"),
    ZOMBIE_REMEDY("ENTITY_ZOMBIE_VILLAGER_CURE");

    private final String modern;

    Sounds(String modern) {
        this.modern = modern;
    }

    /**
     * The running server's sound: the 1.8 name where it still exists, else the modern one.
     */
    public Sound bukkitSound() {
        try {
            // Sound.valueOf throws IllegalArgumentException for a name the server lacks, so where
            // CAT_MEOW is gone the call falls through to ENTITY_CAT_AMBIENT, the sound the streak
            // test expects.
            return Sound.valueOf(name());
        } catch (IllegalArgumentException ex) {
            // If the modern name is missing as well, this second IllegalArgumentException is not
            // caught and reaches the caller.
            return Sound.valueOf(modern);
        }
    }
}
