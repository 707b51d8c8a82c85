/*
 * Plays a kill effect that scatters fifteen ink sac items from head height, each with a different
 * data value, and removes them after 60 ticks.
 */
package com.teldara.knockbackffa.managers.killeffects.types;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.listeners.KillEffectsListener;
import com.teldara.knockbackffa.managers.killeffects.KillEffect;
import com.teldara.knockbackffa.utility.UMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Tintes extends KillEffect {

    public Tintes() {
        super("Tintes", UMaterial.INK_SAC);
    }

    @Override
    public void display(Player player) {
        final Location loc = player.getLocation().clone().add(0, 1.5, 0);

        for(int i = 0; i < 15; i++) {

            // The loop index, 0 to 14, becomes the stack's data byte, so each dropped item has a
            // different value.
            final Item item = loc.getWorld().dropItem(loc, new ItemStack(UMaterial.INK_SAC.getMaterial(), 1, (byte) i));

            // The maximum pickup delay keeps players from collecting the props before the removal
            // task runs.
            item.setPickupDelay(Integer.MAX_VALUE);
            item.setVelocity(new Vector(random(-0.5, 0.5), 0.1, random(-0.5, 0.5)));

            KillEffectsListener.entities.add(item);

            Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {

                item.remove();
                KillEffectsListener.entities.remove(item);
            }, 60L);
        }
    }
}
