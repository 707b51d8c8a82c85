/*
 * Sends text to the action bar through Spigot's chat component API, converting legacy § colour
 * codes into components.
 */
package com.teldara.knockbackffa.utility;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Text above the hotbar.
 */
public class ActionBar {

    public static void sendActionbar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
