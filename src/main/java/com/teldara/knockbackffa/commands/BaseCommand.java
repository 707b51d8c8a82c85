package com.teldara.knockbackffa.commands;

import org.bukkit.command.CommandSender;

/**
 * Interface that implements a command and it's methods.
 */
public interface BaseCommand {
    /**
     * Command Execution.
     *
     * @param sender {@link CommandSender} from the Bukkit API.
     * @param args {@link String} array.
     */
    void onCommand(CommandSender sender, String[] args);

    /**
     * Return the command path and help usage.
     *
     * @return {@link String}
     */
    String help();

    /**
     * Return the permission of the command.
     *
     * @return {@link String}
     */
    String getPermission();
}
