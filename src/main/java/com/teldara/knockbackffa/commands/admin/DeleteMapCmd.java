/*
 * Deletes a map by name from the live map manager, when one exists, and from the GameMaps section
 * of the config, then saves and reloads the config. Only players can run it, and the config alone
 * decides whether the name exists.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to delete a map.
 */
public class DeleteMapCmd implements BaseCommand {
    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) return;

        Player p = (Player) sender;

        if (args.length == 0) {
            p.sendMessage(Main.getPrefix() + Utils.color(help()));
            return;
        }

        String name = args[0];

        // A name missing from the config stops here, even if the map manager still holds it.
        if (!plugin.getConfig().contains("GameMaps." + name)) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cERROR: Not map found with this name."));
            return;
        }

        GameMapManager mapManager = plugin.getGame().getMapManager();
        if (mapManager != null) {
            mapManager.getMaps().remove(name);
        }

        // Setting the key to null clears the map's entry before the config is written.
        plugin.getConfig().set("GameMaps." + name, null);
        plugin.getConfig().save();
        plugin.getConfig().reload();

        p.sendMessage(Main.getPrefix() + Utils.color("&cMap: &f" + name + " &cDeleted successfully!"));

    }

    @Override
    public String help() {
        return "&a /kbffa deletemap <name>";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
