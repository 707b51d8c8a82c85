package com.teldara.knockbackffa.database;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.Utils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Holds one Cache per online player over the SQLite data. A loaded cache is written back when its
 * player quits, after the game has handled the quit, and when the plugin is disabled.
 */
public class Database implements Listener {

    private final SQLite data;
    private final Map<UUID, Cache> caches = new HashMap<>();

    public Database(Main plugin) {
        this.data = new SQLite(new File(plugin.getDataFolder(), "database.db"));
        try {
            data.executeUpdate("CREATE TABLE IF NOT EXISTS KBFFA_data (uuid VARCHAR(36) PRIMARY KEY, kills INT, deaths INT, streak INT, "
                    + "kit VARCHAR(64), block VARCHAR(64), trail VARCHAR(64), killeffect VARCHAR(64), sound INT, elo INT, eloRank VARCHAR(64));");
        } catch (SQLException ex) {
            Utils.log("&cError while creating the database table: &r" + ex.getMessage());
        }
    }

    /**
     * Made when the player connects, or on the first call; it loads itself from the database.
     */
    public Cache getCache(Player player) {
        return caches.computeIfAbsent(player.getUniqueId(), uuid -> new Cache(player));
    }

    public SQLite getData() {
        return data;
    }

    /**
     * Writes a loaded cache back. One that never finished loading still holds defaults and is
     * skipped, so it cannot overwrite the stored row.
     */
    public void save(Cache cache) {
        if (!cache.isLoaded()) {
            return;
        }
        try {
            data.executeUpdate("UPDATE KBFFA_data SET kills = ?, deaths = ?, streak = ?, kit = ?, block = ?, trail = ?, killeffect = ?, sound = ?, elo = ?, eloRank = ? WHERE uuid = ?;",
                    cache.getKills(), cache.getDeaths(), cache.getMaxStreak(), cache.getKit(), cache.getBlock(), cache.getTrail(),
                    cache.getKillEffect(), cache.getKillSound(), cache.getElo(), cache.getEloRank(), cache.getUUID().toString());
        } catch (SQLException ex) {
            Utils.log("&cError while saving in the database: &r" + ex.getMessage() + " &4User: &f" + cache.getPlayer().getName());
        }
    }

    /**
     * The cache is made as the player connects, before the game handles the join, so that its
     * load has finished by the time the player plays.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        getCache(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        Cache cache = caches.remove(event.getPlayer().getUniqueId());
        if (cache != null) {
            save(cache);
        }
    }

    public void close() {
        caches.values().forEach(this::save);
        caches.clear();
        data.close();
    }
}
