/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();
    private final Map<String, Team> teams = new HashMap<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives) if (objective.getDisplaySlot() == slot) return objective;
        return null;
    }

    public Team registerNewTeam(String name) {
        Team team = new Team();
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) { return teams.get(name); }

    /** What the player sees of an entry: its team's prefix before it. */
    public String shown(String entry) {
        for (Team team : teams.values()) if (team.hasEntry(entry)) return team.getPrefix() + entry;
        return entry;
    }

    public void resetScores(String entry) { objectives.forEach(o -> o.scores().remove(entry)); }
}
