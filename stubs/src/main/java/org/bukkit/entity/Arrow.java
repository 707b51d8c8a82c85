/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Entity implements Projectile {
    private ProjectileSource shooter;

    public Arrow(Location location) {
        super(EntityType.ARROW, UUID.randomUUID(), location);
        onGround = false;
    }

    @Override
    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }
    public void land(Location at) { location = at.clone(); onGround = true; }
}
