package com.teldara.knockbackffa.utility;

import org.bukkit.Bukkit;

/**
 * Checks for the optional plugins the game works with.
 */
public class APIUtils {

    public static boolean isCitizens() {
        return Bukkit.getPluginManager().isPluginEnabled("Citizens");
    }
}
