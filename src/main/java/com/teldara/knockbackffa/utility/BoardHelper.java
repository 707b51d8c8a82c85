package com.teldara.knockbackffa.utility;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player's own sidebar. Lines are given top to bottom; a repeated line gets a reset code added so
 * that each stays a separate entry.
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

    public void setSlotsFromList(List<String> lines) {
        Set<String> entries = new HashSet<>();
        int score = lines.size();
        for (String line : lines) {
            while (!entries.add(line)) line += "\u00a7r";
            sidebar.getScore(line).setScore(score--);
        }
        for (String entry : scoreboard.getEntries()) {
            if (!entries.contains(entry)) scoreboard.resetScores(entry);
        }
    }

    public void clearBoard() {
        BOARDS.remove(player.getUniqueId());
        player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
    }
}
