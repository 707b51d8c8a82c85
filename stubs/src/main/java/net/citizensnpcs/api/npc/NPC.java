/* Stand-in for the Citizens API: an NPC registry that creates, spawns and destroys NPCs, for running the plugin without Citizens. */
package net.citizensnpcs.api.npc;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class NPC {
    private final NPCRegistry registry;
    private final int id;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final String name;
    private Location location;

    NPC(NPCRegistry registry, int id, EntityType type, String name) {
        this.registry = registry; this.id = id; this.type = type; this.name = name;
    }

    public int getId() { return id; }
    public UUID getUniqueId() { return uuid; }

    /**
     * Unlike Citizens, which spawns a real entity, this stub only stores the location and prints a
     * line.
     */
    public boolean spawn(Location at) {
        location = at.clone();
        Bukkit.getServer().print("[world] NPC #" + id + " " + name + " spawned at " + at);
        return true;
    }

    public void destroy() {
        location = null;
        registry.all().remove(this);
        Bukkit.getServer().print("[world] NPC #" + id + " " + name + " removed");
    }
}
