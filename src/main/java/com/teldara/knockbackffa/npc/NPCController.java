/*
 * Keeps one list of spawned NPCs per NPCType and mirrors them in npc.yml under npcs.<type
 * key>.<id> as location strings. spawnAll rebuilds the world from that file. addNPC and removeNPC
 * change the world and the file together and save at once, while removeAll touches only the world.
 * Every call here uses the Citizens API, so it needs Citizens to be enabled.
 */
package com.teldara.knockbackffa.npc;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;

/**
 * Spawns the game's NPCs through Citizens and keeps their locations in npc.yml.
 */
public class NPCController {

    /**
     * Each type gets its list in the constructor, so npcMap.get(type) is never null.
     */
    private final Map<NPCType, List<KnockbackFFANPC>> npcMap = new EnumMap<>(NPCType.class);

    public NPCController() {
        for (NPCType type : NPCType.values()) {
            npcMap.put(type, new ArrayList<>());
        }
    }

    /**
     * Spawns every NPC saved in npc.yml.
     */
    public void spawnAll() {
        for (NPCType type : NPCType.values()) {
            // A missing section means no NPC of that type has been saved yet.
            ConfigurationSection section = Main.getInstance().getNPC().getConfigurationSection("npcs." + type.getKey());
            if (section == null) continue;
            for (String id : section.getKeys(false)) {
                spawn(type, id, Utils.locFromString(section.getString(id)));
            }
        }
    }

    private void spawn(NPCType type, String id, Location location) {
        // Every NPC is created as a player entity named "&d&lSettings" in colour, whatever its
        // type.
        NPC npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, Utils.color("&d&lSettings"));
        npc.spawn(location);
        npcMap.get(type).add(new KnockbackFFANPC(id, npc));
    }

    public boolean contains(NPCType type, String id) {
        // Ids are compared exactly, so case matters.
        return npcMap.get(type).stream().anyMatch(npc -> npc.getId().equals(id));
    }

    public void addNPC(NPCType type, String id, Location location) {
        // Nothing here checks for a duplicate id, so callers use contains first; otherwise a
        // second NPC spawns and the stored location is overwritten.
        spawn(type, id, location);
        Main.getInstance().getNPC().set("npcs." + type.getKey() + "." + id, Utils.locToString(location, false));
        Main.getInstance().getNPC().save();
    }

    public void removeNPC(NPCType type, String id) {
        // The predicate destroys each matching NPC in the same pass that removes it from the list.
        npcMap.get(type).removeIf(npc -> {
            if (!npc.getId().equals(id)) return false;
            npc.getNpc().destroy();
            return true;
        });
        // Setting the path to null deletes the key from npc.yml.
        Main.getInstance().getNPC().set("npcs." + type.getKey() + "." + id, null);
        Main.getInstance().getNPC().save();
    }

    /**
     * Takes the NPCs out of the world; npc.yml keeps them for the next start.
     */
    public void removeAll() {
        // Destroys every NPC first and then empties the lists, so a later spawnAll starts from
        // nothing.
        npcMap.values().forEach(npcs -> npcs.forEach(npc -> npc.getNpc().destroy()));
        npcMap.values().forEach(List::clear);
    }

    public Map<NPCType, List<KnockbackFFANPC>> getNpcMap() {
        return npcMap;
    }
}
