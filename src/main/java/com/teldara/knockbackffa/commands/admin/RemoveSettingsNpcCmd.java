/*
 * Removes a settings NPC by ID through the plugin's NPC controller. Only players may run it. It
 * needs an ID argument and the Citizens plugin, and it reports an error when no settings NPC with
 * that ID exists.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.npc.NPCType;
import com.teldara.knockbackffa.utility.APIUtils;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to remove a settings npc.
 */
public class RemoveSettingsNpcCmd implements BaseCommand {

    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) return;

        Player p = (Player) sender;

        if (args.length == 0) {
            p.sendMessage(Main.getPrefix() + Utils.color(help()));
            return;
        }

        // Citizens is checked before the ID lookup, so without it the command stops even for a
        // known ID.
        if (!APIUtils.isCitizens()) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cYou need the Citizen plugin to use this command!"));
            return;
        }

        String id = args[0];

        // Only IDs registered under the settings NPC type count; the same ID under another type is
        // not found here.
        if (!Main.getNpcController().contains(NPCType.SETTINGS_NPC, id)) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cI couldn't find a SettingsNPC with that ID!"));
            return;
        }

        Main.getNpcController().removeNPC(NPCType.SETTINGS_NPC, id);

        p.sendMessage(Main.getPrefix() + Utils.color("&bNPC: &7" + id + " &cRemoved sucessfully!"));

    }

    @Override
    public String help() {
        return "&a /kbffa removesettingsnpc <name>";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
