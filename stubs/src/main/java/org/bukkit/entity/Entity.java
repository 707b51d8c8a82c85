/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uuid;
    private final EntityType type;
    protected Location location;
    private Vector velocity = new Vector();
    protected boolean dead = false, onGround = true;
    protected float fallDistance = 0;
    private EntityDamageEvent lastDamageCause;

    public Entity(EntityType type, UUID uuid, Location location) { this.type = type; this.uuid = uuid; this.location = location; }

    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public boolean isDead() { return dead; }
    public boolean isOnGround() { return onGround; }
    /**
     * Returns the stored vector itself, so changing it changes this entity's velocity, whereas
     * Bukkit returns a new Vector on each call.
     */
    public Vector getVelocity() { return velocity; }
    /** Nothing sets metadata on the stand-in's entities; the plugin only asks for it. */
    public boolean hasMetadata(String key) { return false; }
    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }
    public float getFallDistance() { return fallDistance; }
    public void setFallDistance(float distance) { fallDistance = distance; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
        Bukkit.getServer().print("[world] removed " + type);
    }
}
