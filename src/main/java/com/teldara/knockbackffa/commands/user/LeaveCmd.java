/*
 * Handles /kbffa leave by passing a player sender to the game's leaveGame with false, the same
 * call onDisable makes; other senders are ignored.
 */
package com.teldara.knockbackffa.commands.user;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Takes the player out of the game.
 */
public class LeaveCmd implements BaseCommand {
    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            Main.getInstance().getGame().leaveGame((Player) sender, false);
        }
    }

    @Override
    public String help() {
        return "&2 /kbffa leave";
    }

    @Override
    public String getPermission() {
        return null;
    }
}
