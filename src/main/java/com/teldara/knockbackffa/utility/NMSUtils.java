package com.teldara.knockbackffa.utility;

import org.bukkit.Bukkit;

/**
 * The version package of the running server's classes, such as v1_16_R3.
 */
public class NMSUtils {

    public static String getBukkitVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static String getServerVersion() {
        return getBukkitVersion();
    }
}
