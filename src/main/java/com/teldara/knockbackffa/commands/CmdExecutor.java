/*
 * Dispatches the plugin's /kbffa subcommands. The constructor fills an insertion-ordered map from
 * subcommand name to BaseCommand. onCommand looks up the first argument, checks that command's
 * permission and passes the remaining arguments on. An empty call or "help" prints every help line
 * the sender may see, in the order the commands were registered.
 */
package com.teldara.knockbackffa.commands;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.admin.AddSettingsNpcCmd;
import com.teldara.knockbackffa.commands.admin.CreateMapCmd;
import com.teldara.knockbackffa.commands.admin.DeleteMapCmd;
import com.teldara.knockbackffa.commands.admin.MapToolCmd;
import com.teldara.knockbackffa.commands.admin.MapsCmd;
import com.teldara.knockbackffa.commands.admin.NpcsCmd;
import com.teldara.knockbackffa.commands.admin.ReloadCmd;
import com.teldara.knockbackffa.commands.admin.RemoveSettingsNpcCmd;
import com.teldara.knockbackffa.commands.admin.SetLeaveCmd;
import com.teldara.knockbackffa.commands.admin.SetLobbyCmd;
import com.teldara.knockbackffa.commands.admin.SkipMapCmd;
import com.teldara.knockbackffa.commands.user.ChangeMapCmd;
import com.teldara.knockbackffa.commands.user.JoinCmd;
import com.teldara.knockbackffa.commands.user.LeaveCmd;
import com.teldara.knockbackffa.commands.user.SettingsCmd;
import com.teldara.knockbackffa.utility.Utils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The main {@link CommandExecutor} of the plugin.
 */
public class CmdExecutor implements CommandExecutor {
    /**
     * A LinkedHashMap keeps registration order, which is the order the help lines are listed in.
     */
    private final Map<String, BaseCommand> commands = new LinkedHashMap<>();

    public CmdExecutor() {
        loadCommands();
    }

    private void loadCommands() {
        commands.clear();

        commands.put("join", new JoinCmd());
        commands.put("leave", new LeaveCmd());
        commands.put("settings", new SettingsCmd());

        commands.put("changemap", new ChangeMapCmd());

        commands.put("setlobby", new SetLobbyCmd());
        commands.put("setleave", new SetLeaveCmd());

        commands.put("createmap", new CreateMapCmd());
        commands.put("deletemap", new DeleteMapCmd());

        commands.put("maps", new MapsCmd());
        commands.put("maptool", new MapToolCmd());

        commands.put("skipmap", new SkipMapCmd());

        commands.put("addsettingsnpc", new AddSettingsNpcCmd());
        commands.put("removesettingsnpc", new RemoveSettingsNpcCmd());

        commands.put("npcs", new NpcsCmd());

        commands.put("reload", new ReloadCmd());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // With no arguments, or "help" in any case, the help list is shown instead of running a
        // command.
        if (args.length < 1 || args[0].equalsIgnoreCase("help")) {
            help(sender);
            return true;
        }

        // The lookup is case-sensitive, so "Join" matches nothing; an unknown subcommand falls
        // through and returns true without any message.
        if (commands.containsKey(args[0])) {
            final BaseCommand baseCommand = commands.get(args[0]);

            String permission = baseCommand.getPermission();

            // A null or empty permission opens the command to everyone; otherwise a sender lacking
            // the permission gets a refusal and the command never runs.
            if (permission != null && !permission.isEmpty() && !sender.hasPermission(permission)) {
                sender.sendMessage(Main.getPrefix() + Utils.color("&c?\ufffd\ufffd NO PERMISSION ?\ufffd\ufffd"));
                return true;
            }

            // The subcommand name is stripped, so "/kbffa createmap arena" hands the command the
            // array ["arena"].
            baseCommand.onCommand(sender, Arrays.copyOfRange(args, 1, args.length));
        }
        // Always returning true means Bukkit never prints the plugin.yml usage message for this
        // command.
        return true;
    }

    private void help(CommandSender s) {
        s.sendMessage("§8§l§m----------§8[ §dKnockbackFFA §8§l§m]----------");
        for (BaseCommand baseCommand : commands.values()) {

            String help = baseCommand.help();

            // Commands with a null or empty help string are left out of the listing.
            if (help == null || help.isEmpty()) continue;

            String permission = baseCommand.getPermission();

            // Help lines use the same permission rule as dispatch, so senders only see commands
            // they are allowed to run.
            if (permission != null && !permission.isEmpty() && !s.hasPermission(permission)) continue;

            s.sendMessage(Utils.color(help));
        }
    }
}
