/* Stand-in for the Citizens API: an NPC registry that creates, spawns and destroys NPCs, for running the plugin without Citizens. */
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

public final class CitizensAPI {
    private static final NPCRegistry REGISTRY = new NPCRegistry();

    public static NPCRegistry getNPCRegistry() { return REGISTRY; }
}
