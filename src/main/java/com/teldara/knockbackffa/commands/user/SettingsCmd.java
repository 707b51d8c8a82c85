/*
 * Opens the shared settings menu for a player who runs the command.
 */
package com.teldara.knockbackffa.commands.user;

import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.menus.SettingsMenu;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SettingsCmd implements BaseCommand {
    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Non-player senders get nothing, since a console has no inventory to open.
        if (sender instanceof Player) {
            SettingsMenu.MENU.openInventory((Player) sender);
        }
    }

    @Override
    public String help() {
        return "&2 /kbffa settings";
    }

    @Override
    public String getPermission() {
        return null;
    }
}
