/*
 * Plays a kill effect that launches a non-villager zombie upward from above the player, with five
 * rotten flesh items around it. The zombie and each item go into the shared KillEffectsListener
 * entity list when spawned. Tasks 50 ticks later remove them and take them off the list. The
 * zombie's task also plays a sound at the spawn point.
 */
package com.teldara.knockbackffa.managers.killeffects.types;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.listeners.KillEffectsListener;
import com.teldara.knockbackffa.managers.killeffects.KillEffect;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.UMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Zombie extends KillEffect {

    public Zombie() {
        super("Zombie", UMaterial.ZOMBIE_HEAD_ITEM);
    }

    @Override
    public void display(Player player) {

        final Location loc = player.getLocation().clone().add(0, 1.7, 0);

        final org.bukkit.entity.Zombie zombie = loc.getWorld().spawn(loc, org.bukkit.entity.Zombie.class);

        zombie.setVillager(false);
        // The vertical push of 1.4 sends the zombie straight up, while the items get only a 0.1
        // lift and random sideways motion.
        zombie.setVelocity(new Vector(0, 1.4, 0));

        KillEffectsListener.entities.add(zombie);

        for(int i = 0; i < 5; i++) {

            final Item item = loc.getWorld().dropItem(loc, UMaterial.ROTTEN_FLESH.getItemStack());

            item.setPickupDelay(Integer.MAX_VALUE);
            item.setVelocity(new Vector(random(-0.5, 0.5), 0.1, random(-0.5, 0.5)));

            KillEffectsListener.entities.add(item);

            Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {

                item.remove();
                KillEffectsListener.entities.remove(item);
            }, 50);
        }

        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {

            zombie.remove();

            loc.getWorld().playSound(loc, Sounds.ZOMBIE_REMEDY.bukkitSound(), 2f, 2f);

            KillEffectsListener.entities.remove(zombie);
        }, 50);
    }
}
