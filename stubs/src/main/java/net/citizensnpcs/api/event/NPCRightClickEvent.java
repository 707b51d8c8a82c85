/* Stand-in for the Citizens API: an NPC registry that creates, spawns and destroys NPCs, for running the plugin without Citizens. */
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class NPCRightClickEvent extends CancellableEvent {
    private final NPC npc;
    private final Player clicker;

    public NPCRightClickEvent(NPC npc, Player clicker) { this.npc = npc; this.clicker = clicker; }

    public NPC getNPC() { return npc; }
    public Player getClicker() { return clicker; }
}
