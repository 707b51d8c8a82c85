/*
 * Holds one player's stats and cosmetic choices in memory. The constructor starts an asynchronous
 * query on the KBFFA_data table keyed by the player's UUID. If a row is found, the fields are
 * copied from it; if not, a row is inserted with the current default values. The loaded flag is
 * then set, and a CacheLoadEvent is fired on the main thread. Getters and setters change only the
 * in-memory fields.
 */
package com.teldara.knockbackffa.database;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.events.CacheLoadEvent;
import com.teldara.knockbackffa.managers.elo.RankManager;
import com.teldara.knockbackffa.utility.Utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Cache {

    /**
     * The pattern keeps at most two decimals and drops trailing zeros.
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private int kills = 0;
    private int deaths = 0;
    private int maxStreak = 0;
    /**
     * tempKills is not read from or written to the table, so it starts at zero with every new
     * Cache.
     */
    private int tempKills = 0;

    private String kit = "default", block = "default", trail = "Default", killEffect= "Default";
    private int killSound = 0;
    /**
     * The default elo comes from RankManager and is what a new player's inserted row receives.
     */
    private int elo = RankManager.getInstance().getDefaultElo();
    private String eloRank = "default";
    private boolean kitDeployed = false;

    private final Player player;
    private boolean loaded = false;

    public Cache(Player player) {
        this.player = player;
        // Loading starts right away, so until isLoaded returns true every getter returns the
        // defaults above.
        loadAsync();
    }

    private void loadAsync() {
        Bukkit.getScheduler().runTaskAsynchronously(Main.getInstance(), () -> {
            try {
                // This runs on an async thread, and the fields are written from it.
                ResultSet rs = Main.getInstance().getDB().getData().executeQuery("SELECT * FROM KBFFA_data WHERE uuid = ?;", getUUID().toString());
                if (rs.next()) {
                    this.kills = rs.getInt("kills");
                    this.deaths = rs.getInt("deaths");
                    this.maxStreak = rs.getInt("streak");
                    this.kit = rs.getString("kit");
                    this.block = rs.getString("block");
                    this.trail = rs.getString("trail");
                    this.killEffect = rs.getString("killeffect");
                    this.killSound = rs.getInt("sound");
                    this.elo = rs.getInt("elo");
                    this.eloRank = rs.getString("eloRank");
                } else {
                    // A first-time player gets a row built from the current field values, which
                    // are still the defaults.
                    Main.getInstance().getDB().getData().executeUpdate(
                            "INSERT INTO KBFFA_data (uuid, kills, deaths, streak, kit, block, trail, killeffect, sound, elo, eloRank) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                            getUUID().toString(), kills, deaths, maxStreak, kit, block, trail, killEffect, killSound, elo, eloRank);
                }
                // Set only after the read or insert succeeds; on an SQLException the flag stays
                // false and no event fires.
                loaded = true;

                // The event is fired through runTask so listeners run on the main server thread,
                // not the async one.
                Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                    Bukkit.getPluginManager().callEvent(new CacheLoadEvent(this, this.player));
                });

            } catch (SQLException ex) {
                Utils.log("&cError while inserting in the database: &r" + ex.getMessage() + " &4User: &f" + this.player.getName());
            }
        });
    }

    public boolean isKitDeployed() {
        return this.kitDeployed;
    }
    public void setKitDeployed(boolean kitDeployed) {
        this.kitDeployed = kitDeployed;
    }
    public int getKills() {
        return kills;
    }
    public void setKills(int value) {
        kills = value;
    }
    public int getDeaths() {
        return deaths;
    }
    public void setDeaths(int value) {
        deaths = value;
    }
    public int getMaxStreak() {
        return maxStreak;
    }
    public void setMaxStreak(int maxStreak) {
        this.maxStreak = maxStreak;
    }
    public int getTempKills() {
        return tempKills;
    }
    public void setTempKills(int tempKills) {
        this.tempKills = tempKills;
    }
    public String getKit() {
        return kit;
    }
    public void setKit(String kit) {
        this.kit = kit;
    }
    public String getBlock() {
        return block;
    }
    public void setBlock(String value) {
        block = value;
    }
    public String getTrail() {
        return trail;
    }
    public void setTrail(String trail) {
        this.trail = trail;
    }
    public String getKillEffect() {
        return killEffect;
    }
    public void setKillEffect(String killEffect) {
        this.killEffect = killEffect;
    }
    public int getKillSound() {
        return killSound;
    }
    public void setKillSound(int value) {
        killSound = value;
    }
    public int getElo() {
        return elo;
    }
    public void setElo(int elo) {
        this.elo = elo;
    }
    public String getEloRank() {
        return eloRank;
    }

    public void setEloRank(String eloRank) {
        this.eloRank = eloRank;
    }

    /**
     * Zero kills or zero deaths returns "0,0" and avoids a division by zero. For example, 10 kills
     * and 3 deaths give 3.333…, which is formatted as 3.33 and returned as 3,33.
     */
    public String getKDR() {
        if (kills == 0 || deaths == 0) {
            return "0,0";
        }
        double result = (double) kills / deaths;
        return DECIMAL_FORMAT.format(result).replace(".", ",");
    }

    public Player getPlayer() {
        return player;
    }
    public UUID getUUID() {
        return player.getUniqueId();
    }

    /**
     * Respawns the player through the Spigot API after a 5-tick delay instead of at once.
     */
    public void respawn() {
        new BukkitRunnable() {
            @Override
            public void run() {
                player.spigot().respawn();
            }
        }.runTaskLater(Main.getInstance(), 5);
    }

    public boolean isLoaded() {
        return loaded;
    }
}
