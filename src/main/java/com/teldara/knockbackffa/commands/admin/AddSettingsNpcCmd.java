/*
 * Places a settings NPC, named by the first argument, at the admin's current location through the
 * plugin's NPC controller. Only players can use it. It needs the Citizens plugin and refuses an ID
 * that the controller already holds for the settings type.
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
 * Command to add a settings npc.
 */
public class AddSettingsNpcCmd implements BaseCommand {
    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Console senders are ignored silently, since the NPC is placed at the sender's own
        // location.
        if (!(sender instanceof Player)) return;

        Player p = (Player) sender;

        if (args.length == 0) {
            p.sendMessage(Main.getPrefix() + Utils.color(help()));
            return;
        }

        if (!APIUtils.isCitizens()) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cYou need the Citizen plugin to use this command!"));
            return;
        }

        String id = args[0];

        // Duplicate IDs are checked per NPC type before adding, so this command never replaces an
        // existing settings NPC.
        if (Main.getNpcController().contains(NPCType.SETTINGS_NPC, id)) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cThis npc already exists!"));
            return;
        }

        Main.getNpcController().addNPC(NPCType.SETTINGS_NPC, id, p.getLocation());

        p.sendMessage(Main.getPrefix() + Utils.color("&bNPC: &7" + id + " &aPlaced sucessfully!"));
    }

    @Override
    public String help() {
        return "&a /kbffa addsettingsnpc <name>";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
