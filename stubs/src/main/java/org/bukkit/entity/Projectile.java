/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public interface Projectile {
    ProjectileSource getShooter();
    Location getLocation();
    boolean isOnGround();
    boolean isDead();
}
