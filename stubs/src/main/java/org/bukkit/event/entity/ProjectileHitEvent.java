/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
    private final Projectile projectile;
    private final Entity hit;

    public ProjectileHitEvent(Projectile projectile, Entity hit) { this.projectile = projectile; this.hit = hit; }

    public Projectile getEntity() { return projectile; }
}
