/*
 * Lists the IDs of placed settings NPCs, read as the direct keys of the npcs.settingsNPC section
 * in the plugin's NPC config.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.utility.Utils;

import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * Command to display a list of npcs.
 */
public class NpcsCmd implements BaseCommand {
    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        // An empty section produces a "no npcs" message instead of an empty list.
        if (plugin.getNPC().getConfigurationSection("npcs.settingsNPC").getKeys(false).size() <= 0) {
            sender.sendMessage(Main.getPrefix() + Utils.color("&cNo npcs placed!"));
            return;
        }

        Set<String> keys = plugin.getNPC().getConfigurationSection("npcs.settingsNPC").getKeys(false);
        // IDs are joined with commas, so two NPCs shop and main give "NPCs: shop, main" with
        // colour codes translated.
        sender.sendMessage(Main.getPrefix() + Utils.color("&bNPCs: &7" + String.join(", ", keys)));
    }

    @Override
    public String help() {
        return "&a /kbffa npcs";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
