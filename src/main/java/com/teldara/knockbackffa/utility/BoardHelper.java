package com.teldara.knockbackffa.utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * A player's own sidebar. Lines are given top to bottom.
 */
public class BoardHelper {

    private static final Map<UUID, BoardHelper> BOARDS = new HashMap<>();

    private final Player player;
    private final Scoreboard scoreboard;
    private final Objective sidebar;

    private BoardHelper(Player player) {
        this.player = player;
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        this.sidebar = scoreboard.registerNewObjective("kbffa", "dummy", "");
        sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
    }

    public static BoardHelper create(Player player) {
        BoardHelper board = new BoardHelper(player);
        BOARDS.put(player.getUniqueId(), board);
        return board;
    }

    public static BoardHelper get(Player player) {
        return BOARDS.get(player.getUniqueId());
    }

    public void setTitle(String title) {
        sidebar.setDisplayName(title);
    }

    /**
     * Each line is the prefix of its own team, whose one entry is an unseen colour code, so a line
     * may be longer than the 40 characters a score entry holds. Lines past the 16th are left out.
     */
    public void setSlotsFromList(List<String> lines) {
        for (int i = 0; i < 16; i++) {
            String entry = "\u00a7" + Integer.toHexString(i);
            if (i >= lines.size()) {
                scoreboard.resetScores(entry);
                continue;
            }
            Team team = scoreboard.getTeam(entry);
            if (team == null) {
                team = scoreboard.registerNewTeam(entry);
                team.addEntry(entry);
            }
            team.setPrefix(lines.get(i));
            sidebar.getScore(entry).setScore(lines.size() - i);
        }
    }

    public void clearBoard() {
        BOARDS.remove(player.getUniqueId());
        player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
    }
}
