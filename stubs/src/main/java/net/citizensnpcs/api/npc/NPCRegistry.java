/* Stand-in for the Citizens API: an NPC registry that creates, spawns and destroys NPCs, for running the plugin without Citizens. */
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;

public class NPCRegistry {
    private final List<NPC> npcs = new ArrayList<>();
    private int nextId = 0;

    public NPC createNPC(EntityType type, String name) {
        NPC npc = new NPC(this, nextId++, type, name);
        npcs.add(npc);
        return npc;
    }

    public List<NPC> all() { return npcs; }
}
