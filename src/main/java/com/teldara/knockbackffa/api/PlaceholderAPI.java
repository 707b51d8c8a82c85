/*
 * Exposes the per-player cache as PlaceholderAPI placeholders of the form %kbffa_<name>%.
 * PlaceholderAPI calls onPlaceholderRequest with the text after the identifier and underscore. The
 * method fetches the player's Cache once, compares the name case-insensitively against a fixed
 * chain of names and returns the first match as a string. Names that match nothing are echoed back
 * in red, and the author and version come from the plugin description.
 */
package com.teldara.knockbackffa.api;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.elo.Rank;
import com.teldara.knockbackffa.managers.elo.RankManager;
import com.teldara.knockbackffa.utility.Utils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * API support for PlaceholderAPI.
 */
public class PlaceholderAPI extends PlaceholderExpansion {
    /**
     * Returning true keeps the expansion registered across PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        return Main.getInstance().getDescription().getAuthors().toString();
    }

    @Override
    public String getIdentifier() {
        return "kbffa";
    }

    @Override
    public String getVersion() {
        return Main.getInstance().getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // Requests without an online player get a red marker instead of a cache lookup.
        if (player == null || !player.isOnline()) return Utils.color("&cUnexpected?");

        final Cache cache = Main.getInstance().getDB().getCache(player);

        if (identifier.equalsIgnoreCase("kills")) {
            return Integer.toString(cache.getKills());
        }

        if (identifier.equalsIgnoreCase("deaths")) {
            return Integer.toString(cache.getDeaths());
        }

        if (identifier.equalsIgnoreCase("kdr")) {
            return cache.getKDR();
        }

        if (identifier.equalsIgnoreCase("streak")) {
            return Integer.toString(cache.getTempKills());
        }

        if (identifier.equalsIgnoreCase("maxstreak")) {
            return Integer.toString(cache.getMaxStreak());
        }

        if (identifier.equalsIgnoreCase("kit")) {
            return cache.getKit();
        }

        if (identifier.equalsIgnoreCase("block")) {
            return cache.getBlock();
        }

        if (identifier.equalsIgnoreCase("trail")) {
            return cache.getTrail();
        }

        if (identifier.equalsIgnoreCase("killsound")) {
            return Integer.toString(cache.getKillSound());
        }

        if (identifier.equalsIgnoreCase("killeffect")) {
            return cache.getKillEffect();
        }

        if (identifier.equalsIgnoreCase("elo")) {
            return Integer.toString(cache.getElo());
        }

        // Because matching ignores case, %kbffa_elorank% and %kbffa_eloRank% both land here, and
        // the rank name is returned with its colour codes translated.
        if (identifier.equalsIgnoreCase("eloRank")) {
            return Utils.color(cache.getEloRank());
        }

        if (identifier.equalsIgnoreCase("eloTag")) {
            // The cached rank name is resolved to a Rank to get its tag; if no rank with that name
            // is loaded, a red cross is shown instead.
            Rank rank = RankManager.getInstance().getByName(cache.getEloRank());
            if (rank != null) return Utils.color(rank.getRankTag());
            return Utils.color("&c✖");
        }

        if (identifier.equalsIgnoreCase("kit_deployed")) {
            return Utils.color(cache.isKitDeployed() ? "&a✔" : "&c✖");
        }

        // Unknown names are returned as the literal placeholder, so "foo" yields %kbffa_foo% in
        // red and a mistyped placeholder stays visible.
        return Utils.color("&c%kbffa_" + identifier + "%");
    }
}
