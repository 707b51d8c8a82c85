package com.teldara.knockbackffa.npc;

import net.citizensnpcs.api.npc.NPC;

/**
 * A placed game NPC: its id in npc.yml and the Citizens NPC that stands for it.
 */
public class KnockbackFFANPC {

    private final String id;
    private final NPC npc;

    public KnockbackFFANPC(String id, NPC npc) {
        this.id = id;
        this.npc = npc;
    }

    public String getId() {
        return id;
    }

    public NPC getNpc() {
        return npc;
    }
}
