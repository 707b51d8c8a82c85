/*
 * Adjusts player elo after deaths and assigns each player a rank from the EloRanks config. The
 * kill and unknown-death ranges are read from the main plugin config when the singleton is built.
 * loadRanks must run before rank so that the rank list is filled. Each rank call draws a random
 * amount, applies it, raises the victim back up to the default elo if they fall below it, and
 * stores the last rank whose threshold is met.
 */
package com.teldara.knockbackffa.managers.elo;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.config.Config;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class RankManager {

    private static RankManager instance;

    public static RankManager getInstance() {
        if (instance == null) instance = new RankManager();
        return instance;
    }

    private final Random random = new Random();

    private final List<Rank> ranks = new ArrayList<>();

    private final Config config;
    private final int eloMin, eloMax, eloDeathMin, eloDeathMax, defaultElo;
    private final Main plugin = Main.getInstance();

    private RankManager() {
        config = new Config("EloRanks");
        eloMin = plugin.getConfig().getInt("Settings.Elo.Kill.Min", 10);
        eloMax = plugin.getConfig().getInt("Settings.Elo.Kill.Max", 20);
        eloDeathMin = plugin.getConfig().getInt("Settings.Elo.Unkown_Death.Min", 5);
        eloDeathMax = plugin.getConfig().getInt("Settings.Elo.Unkown_Death.Max", 10);
        // The Elo of the Default rank also serves as the floor that a victim's elo is raised back
        // to after a loss.
        defaultElo = config.getInt("Ranks.Default.Elo", 600);
    }

    public void loadRanks() {
        ranks.clear();
        for (String key : config.getConfigurationSection("Ranks").getKeys(false)) {
            String tag = config.getString("Ranks." + key + ".Name", "&6" + key);
            // A rank with no Elo value gets a random threshold between 100 and 999, drawn again on
            // every load.
            int elo = config.getInt("Ranks." + key + ".Elo", ThreadLocalRandom.current().nextInt(100, 1000));
            ranks.add(new Rank(elo, Utils.color(tag), key));
        }
    }

    public void rank(Cache cache, Cache cacheKiller) {
        if (!plugin.getConfig().getBoolean("Settings.Elo.Enabled", true)) return;
        // The same amount is taken from the victim and given to the killer.
        int elo = chance(eloMin, eloMax);
        int playerElo = cache.getElo() - elo;
        int killerElo = cacheKiller.getElo() + elo;
        cache.setElo(playerElo);
        cacheKiller.setElo(killerElo);
        cache.getPlayer().sendMessage(Utils.color(plugin.getLang().getString("Elo_loss").replace("<elo>", Integer.toString(elo))));
        cacheKiller.getPlayer().sendMessage(Utils.color(plugin.getLang().getString("Elo_win").replace("<elo>", Integer.toString(elo))));
        // The floor is applied after the messages are sent, so the message shows the full loss
        // even when part of it is restored; for example, 605 losing 15 drops to 590 and is then
        // raised back to 600.
        if (cache.getElo() < defaultElo)
            cache.setElo(defaultElo);
        playerElo = cache.getElo();
        // Every rank is checked in list order and each match overwrites the one before, so the
        // last matching rank in config order is stored; if none match, the stored rank stays as it
        // was.
        for (Rank r : ranks) {
            if (playerElo >= r.getRequiredElo()) {
                cache.setEloRank(r.getKey());
            }
            if (killerElo >= r.getRequiredElo()) {
                cacheKiller.setEloRank(r.getKey());
            }
        }
    }

    public void rank(Cache cache) {
        if (!plugin.getConfig().getBoolean("Settings.Elo.Enabled", true)) return;
        // Only the victim loses elo here, using the Unkown_Death range, and no one gains it.
        int elo = chance(eloDeathMin, eloDeathMax);
        cache.setElo(cache.getElo() - elo);
        if (cache.getElo() < defaultElo)
            cache.setElo(defaultElo);
        int playerElo = cache.getElo();
        for (Rank r : ranks) {
            if (playerElo >= r.getRequiredElo()) {
                cache.setEloRank(r.getKey());
            }
        }
        cache.getPlayer().sendMessage(Utils.color(plugin.getLang().getString("Elo_loss").replace("<elo>", Integer.toString(elo))));
    }

    private int chance(int min, int max) {
        // The result runs from min to max minus 1, so max itself is never drawn; for example, 10
        // and 20 give 10 to 19. When max is not above min, the bound becomes 1 and the result is
        // always min.
        return random.nextInt(Math.max(max - min, 1)) + min;
    }

    public Config getConfig() {
        return config;
    }

    public int getDefaultElo() {
        return defaultElo;
    }

    /**
     * Matches the config key, ignoring case, and returns null when no rank has that key.
     */
    public Rank getByName(String name) {
        for (Rank r : ranks) {
            if (r.getKey().equalsIgnoreCase(name))
                return r;
        }
        return null;
    }

    public List<Rank> getRanks() {
        return ranks;
    }
}
