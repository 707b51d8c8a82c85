/*
 * Lists the names of all maps stored in the config, taken from the direct children of the GameMaps
 * section and joined with commas.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.utility.Utils;

import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * Command to display a list of maps.
 */
public class MapsCmd implements BaseCommand {
    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        // Without a GameMaps key there is nothing to list, so the sender is told that no maps
        // exist.
        if (!plugin.getConfig().contains("GameMaps")) {
            sender.sendMessage(Main.getPrefix() + Utils.color("&cNo maps created!"));
            return;
        }

        // Keys are read with getKeys(false), so only the top-level map names appear, giving for
        // example "arena, sky".
        Set<String> keys = plugin.getConfig().getConfigurationSection("GameMaps").getKeys(false);
        sender.sendMessage(Main.getPrefix() + Utils.color("&aMap List: &f" + String.join(", ", keys)));
    }

    @Override
    public String help() {
        return "&a /kbffa maps";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
