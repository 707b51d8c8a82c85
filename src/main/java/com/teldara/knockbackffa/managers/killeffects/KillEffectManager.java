/*
 * Lazily created singleton that owns the list of kill effects. loadKillEffects clears the list and
 * rebuilds it, so calling it again on reload rereads the names from lang.yml and adds no
 * duplicates. Lookups scan the list in order.
 */
package com.teldara.knockbackffa.managers.killeffects;

import com.teldara.knockbackffa.managers.killeffects.types.TNT;
import com.teldara.knockbackffa.managers.killeffects.types.Tintes;
import com.teldara.knockbackffa.managers.killeffects.types.Zombie;
import com.teldara.knockbackffa.utility.UMaterial;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Holds the kill effects, "Default" (which shows nothing) first.
 */
public class KillEffectManager {

    private static KillEffectManager instance;

    public static KillEffectManager getInstance() {
        if (instance == null) instance = new KillEffectManager();
        return instance;
    }

    private final List<KillEffect> killEffects = new ArrayList<>();

    public void loadKillEffects() {
        killEffects.clear();
        // An anonymous effect with a glass icon and a display method that does nothing.
        killEffects.add(new KillEffect("Default", UMaterial.GLASS) {
            @Override
            public void display(Player player) {
            }
        });
        killEffects.add(new TNT());
        killEffects.add(new Tintes());
        killEffects.add(new Zombie());
    }

    public KillEffect getByName(String name) {
        for (KillEffect killEffect : killEffects) {
            // Matching ignores case, so "tnt" finds the TNT effect; the first match wins, and null
            // means no effect has that name.
            if (killEffect.getKey().equalsIgnoreCase(name)) return killEffect;
        }
        return null;
    }

    public List<KillEffect> getKillEffects() {
        // Returns the live list, so callers see a reload and any change they make alters the
        // manager's list.
        return killEffects;
    }
}
