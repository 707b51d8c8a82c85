/*
 * Keeps each in-game player's sidebar scoreboard filled from the Board.Lines and Board.Title lang
 * entries. Constructing it starts an asynchronous repeating task, and each run refreshes every
 * player in the game through update once the game exists and is set up. create builds a player's
 * board via BoardHelper and fills it at once, while remove clears it. update does nothing for
 * offline players, for players without a board, or when Board.Lines is empty.
 */
package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.elo.Rank;
import com.teldara.knockbackffa.managers.elo.RankManager;
import com.teldara.knockbackffa.managers.kits.Kit;
import com.teldara.knockbackffa.managers.kits.KitManager;
import com.teldara.knockbackffa.utility.BoardHelper;
import com.teldara.knockbackffa.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class GameBoardTask extends BukkitRunnable {

    private final List<String> scores;
    private final String title;
    private final Main plugin;

    public GameBoardTask(Main plugin) {
        this.plugin = plugin;
        this.scores = plugin.getLang().getStringList("Board.Lines");
        this.title = plugin.getLang().getString("Board.Title");
        // Delay 0 and period 20 ticks: the first run happens at once, then about once a second,
        // off the main thread.
        this.runTaskTimerAsynchronously(Main.getInstance(), 0, 20);
    }

    @Override
    public void run() {
        // Skips ticks until Main holds a game that has finished setup.
        if (plugin.getGame() == null || !plugin.getGame().isSetup()) {
            return;
        }
        for (Player all : plugin.getGame().getPlayers()) {
            this.update(all);
        }
    }

    public void create(Player p) {
        BoardHelper.create(p);
        this.update(p);
    }

    public void update(Player player) {
        if (player == null || !player.isOnline()) {
            return;
        }

        final BoardHelper board = BoardHelper.get(player);
        if (board == null) {
            return;
        }

        if (!scores.isEmpty()) {
            final Cache cache = plugin.getDB().getCache(player);
            List<String> lines = new ArrayList<>();

            // Each template line is filled by plain text replacements, and unknown tags stay as
            // written; for example "Kills: <kills>" with 12 kills becomes "Kills: 12".
            for (String text : scores) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy");
                Date d = new Date();
                text = text.replace("<date>", format.format(d));
                text = text.replace("<timer>", plugin.getGame().getMapTask().getTime());
                text = text.replace("<map>", plugin.getGame().getMapTask().getMapName());
                text = text.replace("<player>", player.getName());
                text = text.replace("<playing>", Integer.toString(plugin.getGame().getPlayers().size()));
                text = text.replace("<kills>", Integer.toString(cache.getKills()));
                text = text.replace("<deaths>", Integer.toString(cache.getDeaths()));
                text = text.replace("<kdr>", cache.getKDR());
                text = text.replace("<streak>", Integer.toString(cache.getTempKills()));
                text = text.replace("<maxstreak>", Integer.toString(cache.getMaxStreak()));
                // <kit> and <elorank> show the kit name or rank tag when one is found, otherwise
                // the raw id stored in the cache.
                Kit kit = KitManager.getInstance().getKit(cache.getKit());
                if (kit != null) {
                    text = text.replace("<kit>", kit.getName());
                } else {
                    text = text.replace("<kit>", cache.getKit());
                }
                text = text.replace("<trail>", cache.getTrail());
                text = text.replace("<block>", cache.getBlock());
                text = text.replace("<killeffect>", cache.getKillEffect());
                text = text.replace("<killsound>", Integer.toString(cache.getKillSound()));
                Rank rank = RankManager.getInstance().getByName(cache.getEloRank());
                if (rank != null) {
                    text = text.replace("<elorank>", rank.getRankTag());
                } else {
                    text = text.replace("<elorank>", cache.getEloRank());
                }
                text = text.replace("<elo>", Integer.toString(cache.getElo()));
                text = text.replace("<kit_deployed>", cache.isKitDeployed() ? "&a\u2714" : "&c\u2716");

                // PlaceholderAPI runs after the built-in tags, and color codes are converted last,
                // so both kinds of result get colored.
                if (Main.getInstance().papi) {
                    text = PlaceholderAPI.setPlaceholders(player, text);
                }
                lines.add(Utils.color(text));
            }
            // The title is recolored and set on every update, and the full line list replaces the
            // board's slots.
            board.setTitle(Utils.color(title));
            board.setSlotsFromList(lines);
        }
    }

    public void remove(Player p) {
        final BoardHelper board = BoardHelper.get(p);
        if (board != null) {
            board.clearBoard();
        }
    }

}
