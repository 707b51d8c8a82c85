/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Zombie extends Entity {
    private boolean villager;

    public Zombie(Location location) { super(EntityType.ZOMBIE, UUID.randomUUID(), location); }

    public void setVillager(boolean villager) { this.villager = villager; }
}
