/*
 * Registers five player placeholders with MVdWPlaceholderAPI, each prefixed kbffa_, that read
 * stats from the plugin's per-player cache through Main.getInstance().getDB().getCache(player).
 * Each callback first checks for a missing or offline player and returns a zero string in that
 * case, so the cache is only queried for online players.
 */
package com.teldara.knockbackffa.api;

import com.teldara.knockbackffa.Main;

/**
 * API support for MVdWPlaceholderAPI.
 */
public class MVdWPlaceholderAPI {
    /**
     * Register the placeholders in MVdWPlaceholderAPI.
     */
    public void register() {
        be.maximvdw.placeholderapi.PlaceholderAPI.registerPlaceholder(Main.getInstance(), "kbffa_kills", e -> {
            // Absent or offline players get "0" without touching the cache; the kdr placeholder
            // below returns "0.0" instead, so its output keeps a decimal form.
            if (e.getPlayer() == null || !e.isOnline()) return "0";
            return Main.getInstance().getDB().getCache(e.getPlayer()).getKills() + "";
        });
        be.maximvdw.placeholderapi.PlaceholderAPI.registerPlaceholder(Main.getInstance(), "kbffa_deaths", e -> {
            if (e.getPlayer() == null || !e.isOnline()) return "0";
            return Main.getInstance().getDB().getCache(e.getPlayer()).getDeaths() + "";
        });
        be.maximvdw.placeholderapi.PlaceholderAPI.registerPlaceholder(Main.getInstance(), "kbffa_kdr", e -> {
            if (e.getPlayer() == null || !e.isOnline()) return "0.0";
            return Main.getInstance().getDB().getCache(e.getPlayer()).getKDR();
        });
        be.maximvdw.placeholderapi.PlaceholderAPI.registerPlaceholder(Main.getInstance(), "kbffa_streak", e -> {
            if (e.getPlayer() == null || !e.isOnline()) return "0";
            // kbffa_streak is backed by getTempKills rather than a field with a streak name, while
            // kbffa_maxstreak below reads getMaxStreak.
            return Main.getInstance().getDB().getCache(e.getPlayer()).getTempKills() + "";
        });
        be.maximvdw.placeholderapi.PlaceholderAPI.registerPlaceholder(Main.getInstance(), "kbffa_maxstreak", e -> {
            if (e.getPlayer() == null || !e.isOnline()) return "0";
            return Main.getInstance().getDB().getCache(e.getPlayer()).getMaxStreak() + "";
        });
    }
}
