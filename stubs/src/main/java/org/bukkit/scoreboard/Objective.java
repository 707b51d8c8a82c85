/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Map<String, Integer> scores = new LinkedHashMap<>();
    private String displayName;
    private DisplaySlot slot;

    Objective(String displayName) { this.displayName = displayName; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public DisplaySlot getDisplaySlot() { return slot; }
    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    /** A 1.16.5 server refuses an entry of more than 40 characters. */
    public Score getScore(String entry) {
        if (entry.length() > 40) throw new IllegalArgumentException("score entry over 40 characters: " + entry);
        return new Score(this, entry);
    }
    public Map<String, Integer> scores() { return scores; }
}
