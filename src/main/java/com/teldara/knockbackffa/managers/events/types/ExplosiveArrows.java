/*
 * While the event is active, arrows shot by players in the game explode where they hit. Each
 * explosion has power 1.5, sets no fire, and breaks no blocks. Arrows from other shooters and all
 * other projectiles are left alone.
 */
package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.managers.events.Event;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;

public class ExplosiveArrows extends Event
{
    /**
     * The listener is registered for the whole lifetime, so this flag alone decides whether hits
     * explode.
     */
    private boolean active;

    public ExplosiveArrows(final String displayName,
                           final int delay,
                           final int duration)
    {
        super(displayName, delay, duration);
        this.active = false;
    }

    @Override
    protected void playEvent()
    {
        this.active = true;
    }

    @Override
    public void endEvent()
    {
        this.active = false;
    }

    @EventHandler
    public void onProjectileHit(final ProjectileHitEvent event) {
        final Projectile projectile = event.getEntity();
        if (!(projectile instanceof Arrow) || !this.active) return;

        final ProjectileSource shooter = projectile.getShooter();
        // Arrows from non-player shooters, such as dispensers or mobs, never explode.
        if (shooter instanceof Player) {
            final Player player = (Player) shooter;
            // Only allow players in the game to explode their arrows.
            if (!getGame().contains(player)) return;

            // Cloned so the explosion uses a copy of the arrow's position rather than the location
            // returned by the projectile.
            final Location loc = projectile.getLocation().clone();
            // create explosion at the location that the arrow landed
            loc.getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), 1.5f, false, false);
        }

    }


}
