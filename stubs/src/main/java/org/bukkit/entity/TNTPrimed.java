/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;

    public TNTPrimed(Location location) { super(EntityType.PRIMED_TNT, UUID.randomUUID(), location); }

    public void setFuseTicks(int ticks) { fuseTicks = ticks; }
}
