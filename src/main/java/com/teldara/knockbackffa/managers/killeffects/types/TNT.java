/*
 * Plays a kill effect that spawns a primed TNT just above the player and, 60 ticks later, removes
 * it and plays an explosion sound in its place.
 */
package com.teldara.knockbackffa.managers.killeffects.types;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.listeners.KillEffectsListener;
import com.teldara.knockbackffa.managers.killeffects.KillEffect;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.UMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;

public class TNT extends KillEffect {

    public TNT() {
        super("TNT", UMaterial.TNT);
    }

    @Override
    public void display(Player player) {
        final Location loc = player.getLocation().clone().add(0, 0.7, 0);

        final TNTPrimed tnt = loc.getWorld().spawn(loc, TNTPrimed.class);

        // The 100-tick fuse outlasts the 60-tick removal task, so the entity is removed before it
        // can detonate and only the sound marks the blast.
        tnt.setFuseTicks(100);
        KillEffectsListener.entities.add(tnt);

        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {

            tnt.remove();

            loc.getWorld().playSound(loc, Sounds.EXPLODE.bukkitSound(), 2f, 2f);

            KillEffectsListener.entities.remove(tnt);
        }, 60L);
    }
}
