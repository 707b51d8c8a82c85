package com.teldara.knockbackffa.utility;

import org.bukkit.entity.Player;

/**
 * Titles in the middle of the screen; & colour codes are translated here.
 */
public class TitleAPI {

    public static void sendTitle(Player player, String title, String subtitle) {
        player.sendTitle(Utils.color(title), subtitle == null ? "" : Utils.color(subtitle), 10, 40, 10);
    }
}
