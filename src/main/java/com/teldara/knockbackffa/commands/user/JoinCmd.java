/*
 * Handles /kbffa join by passing a player sender to the game's joinGame; senders that are not
 * players are ignored without a message.
 */
package com.teldara.knockbackffa.commands.user;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Puts the player into the game.
 */
public class JoinCmd implements BaseCommand {
    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            Main.getInstance().getGame().joinGame((Player) sender);
        }
    }

    @Override
    public String help() {
        return "&2 /kbffa join";
    }

    @Override
    public String getPermission() {
        return null;
    }
}
