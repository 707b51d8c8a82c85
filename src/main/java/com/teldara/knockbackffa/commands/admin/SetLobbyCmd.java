/*
 * Saves the admin's current location as the game lobby under the GameLobby config key, converted
 * to text by Utils.locToString, then writes and reloads the config. Console senders get no reply.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to set the main game lobby/spawn location.
 */
public class SetLobbyCmd implements BaseCommand {
    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        if (!(sender instanceof Player)) return;

        Player p = (Player) sender;

        // Any earlier lobby is overwritten, so running the command again simply moves it.
        plugin.getConfig().set("GameLobby", Utils.locToString(p.getLocation(), true));
        plugin.getConfig().save();
        plugin.getConfig().reload();

        p.sendMessage(Main.getPrefix() + Utils.color("&bLobby: &aSet sucessfully!"));

    }

    @Override
    public String help() {
        return "&a /kbffa setlobby";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
