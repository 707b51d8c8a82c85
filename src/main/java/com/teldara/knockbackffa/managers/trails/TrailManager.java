/*
 * Keeps one shared, lazily created manager that holds the list of trails. loadTrails empties the
 * list and then builds each trail. The Trail constructors add themselves to the list through
 * getInstance, so entries appear in call order with the default first. getTrail finds a trail by
 * key, ignoring case, and getTrails hands out the list itself.
 */
package com.teldara.knockbackffa.managers.trails;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.ParticleEffect;
import com.teldara.knockbackffa.utility.UMaterial;

import java.util.ArrayList;
import java.util.List;

public class TrailManager {

    private static TrailManager instance;
    public static TrailManager getInstance() {
        // The manager is created on the first call, and later calls return the same one; the Trail
        // constructors rely on this to reach this list.
        if(instance == null) instance = new TrailManager();
        return instance;
    }

    private final List<Trail> trails = new ArrayList<>();
    private final Main plugin = Main.getInstance();

    //START REGION TRAIL LOADER
    public void loadTrails() {
        // Clearing first keeps a reload from adding a second copy of each trail.
        trails.clear();

        // No key is passed, so this is the Default trail; its constructor puts it at index 0.
        new Trail(ParticleEffect.NONE, UMaterial.GLASS);
        new Trail("Note",ParticleEffect.NOTE, UMaterial.NOTE_BLOCK);
        new Trail("Slime",ParticleEffect.SLIME, UMaterial.SLIME_BLOCK);
        new Trail("Lava",ParticleEffect.DRIP_LAVA, UMaterial.LAVA_BUCKET);
        new Trail("Water",ParticleEffect.DRIP_WATER, UMaterial.WATER_BUCKET);
        new Trail("Fireworks",ParticleEffect.FIREWORKS_SPARK, UMaterial.FIREWORK_ROCKET);
        new Trail("Reddust",ParticleEffect.REDSTONE, UMaterial.REDSTONE);
        new Trail("Portal",ParticleEffect.PORTAL, UMaterial.OBSIDIAN);
        new Trail("Flame",ParticleEffect.FLAME, UMaterial.BLAZE_POWDER);
        new Trail("Heart",ParticleEffect.HEART, UMaterial.APPLE);
        new Trail("Enchant",ParticleEffect.ENCHANTMENT_TABLE, UMaterial.ENCHANTING_TABLE);
        new Trail("Cloud",ParticleEffect.CLOUD, UMaterial.WHITE_WOOL);
        new Trail("Spell",ParticleEffect.SPELL, UMaterial.BEACON);
        new Trail("Magic",ParticleEffect.CRIT_MAGIC, UMaterial.POTION);
        new Trail("Snowball",ParticleEffect.SNOWBALL, UMaterial.SNOWBALL);
        new Trail("Snow",ParticleEffect.SNOW_SHOVEL, UMaterial.SNOW_BLOCK);
        new Trail("Footsteps",ParticleEffect.FOOTSTEP, UMaterial.SOUL_SAND);
        new Trail("Townaura",ParticleEffect.TOWN_AURA, UMaterial.MYCELIUM);
        new Trail("Happy",ParticleEffect.VILLAGER_HAPPY, UMaterial.EMERALD);
        new Trail("Angry",ParticleEffect.VILLAGER_ANGRY, UMaterial.FIRE_CHARGE);
        new Trail("Smoke",ParticleEffect.SMOKE_NORMAL, UMaterial.GUNPOWDER);
        new Trail("Splash",ParticleEffect.WATER_SPLASH, UMaterial.BLUE_WOOL);
    }
    //END REGION TRAIL LOADER

    //Retrieve the Trail class
    public Trail getTrail(String key) {
        if (key == null) return null;
        for (Trail trail : trails) {
            // The comparison ignores case, so a stored key of default still finds Default. The
            // first match wins, and a miss returns null.
            if (trail.getKey().equalsIgnoreCase(key)) return trail;
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so anything added through it, such as the entries from
     * Trail's constructors, changes this manager's state.
     */
    public List<Trail> getTrails() {
        return trails;
    }

}
