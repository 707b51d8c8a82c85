/*
 * Routes Citizens NPC clicks to plugin actions, but only for players who are in a set-up game.
 * Right and left clicks both go to the same handler. That handler compares the clicked NPC's
 * unique id with the registered NPCs of every type, and currently only a settings NPC opens a
 * menu.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.menus.SettingsMenu;
import com.teldara.knockbackffa.npc.KnockbackFFANPC;
import com.teldara.knockbackffa.npc.NPCType;

import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CitizensListener implements Listener {

    @EventHandler
    public void onNPCRightClickEvent(NPCRightClickEvent event) {
        Player player = event.getClicker();
        Game game = Main.getInstance().getGame();
        if (game == null) {
            return;
        }
        if (!game.isSetup()) {
            return;
        }
        if (!game.contains(player)) {
            return;
        }
        // Both click handlers apply the same three guards before delegating.
        onNPCClickEvent(player, event.getNPC());
    }

    @EventHandler
    public void onNPCLeftClickEvent(NPCLeftClickEvent event) {
        Player player = event.getClicker();
        Game game = Main.getInstance().getGame();
        if (game == null) {
            return;
        }
        if (!game.isSetup()) {
            return;
        }
        if (!game.contains(player)) {
            return;
        }
        onNPCClickEvent(player, event.getNPC());
    }

    /**
     * Matches by unique id across all registered NPCs. A match of any type other than SETTINGS_NPC
     * does nothing, and the search continues until the first settings match opens the menu and
     * returns.
     */
    public void onNPCClickEvent(Player player, NPC npc) {
        for (NPCType type : NPCType.values()) {
            for (KnockbackFFANPC loopingNPC : Main.getNpcController().getNpcMap().get(type)) {
                if (!npc.getUniqueId().equals(loopingNPC.getNpc().getUniqueId())) {
                    continue;
                }
                if (type == NPCType.SETTINGS_NPC) {
                    new SettingsMenu().openInventory(player);
                    return;
                }
            }
        }
    }
}
