/*
 * Handles /kbffa maptool for players with kbffa.admin: it gives the sender a copy of
 * SetupListener's wand and explains which click sets which corner.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.listeners.SetupListener;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Gives the map tool that selects a map's two corners.
 */
public class MapToolCmd implements BaseCommand {
    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // The tool goes into an inventory, so the console and other non-player senders get
        // nothing.
        if (!(sender instanceof Player)) return;

        Player p = (Player) sender;
        p.getInventory().addItem(SetupListener.WAND_TOOL);
        p.sendMessage(Main.getPrefix() + Utils.color("&aMap tool received! &7Left click: Pos1, right click: Pos2."));
    }

    @Override
    public String help() {
        return "&a /kbffa maptool";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
