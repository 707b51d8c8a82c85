package com.teldara.knockbackffa.npc;

/**
 * The kinds of NPC the game places, each kept under npcs.<key> in npc.yml.
 */
public enum NPCType {
    SETTINGS_NPC("settingsNPC");

    private final String key;

    NPCType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
