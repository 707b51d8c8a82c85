/*
 * Shields the entities held in the static entities list: their damage is cancelled, and their
 * explosions are cancelled with the entity then dropped from the list. Their spawn is forced
 * through uncancelled. The list is public and static, so all instances share it, and this class
 * removes entries only on explosion.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;

import java.util.ArrayList;

import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;

@RequiredArgsConstructor
public class KillEffectsListener implements Listener {

    private final Main plugin;

    public static ArrayList<Entity> entities = new ArrayList<>();

    @EventHandler
    public void onExplode(EntityExplodeEvent e) {

        if(entities.contains(e.getEntity())) {
            e.setCancelled(true);
            entities.remove(e.getEntity());
        }
    }

    @EventHandler
    public void onSpawn(EntitySpawnEvent e) {

        if(entities.contains(e.getEntity())) {
            // Setting cancelled to false undoes a cancel made by listeners that ran earlier, so a
            // listed entity still spawns.
            e.setCancelled(false);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {

        if(entities.contains(e.getEntity())) {
            e.setCancelled(true);
        }
    }
}
