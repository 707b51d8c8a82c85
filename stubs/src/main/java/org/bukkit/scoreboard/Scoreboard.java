/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives) if (objective.getDisplaySlot() == slot) return objective;
        return null;
    }

    public Set<String> getEntries() {
        Set<String> entries = new HashSet<>();
        objectives.forEach(o -> entries.addAll(o.scores().keySet()));
        return entries;
    }

    public void resetScores(String entry) { objectives.forEach(o -> o.scores().remove(entry)); }
}
