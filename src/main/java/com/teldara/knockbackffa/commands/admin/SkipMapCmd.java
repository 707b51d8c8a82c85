/*
 * Lets a player who is in the game and holds kbffa.skipmap start a vote to change the map. Checks
 * run in order and each failure ends the command: the sender must be a player, must be in the
 * game, must have the permission, the map manager must have a next map, and the poll must be
 * neither locked nor active. On success the poll is marked active, the starter is counted as the
 * first yes vote, and a start message is broadcast. A callback is scheduled that locks the poll
 * and, on a yes result, asks the map task for a change.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.game.GameMapPoll;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SkipMapCmd implements BaseCommand {

    private Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Console and other non-player senders get no reply.
        if (!(sender instanceof Player)) {
            return;
        }

        // Players outside the game are ignored without a message.
        if (!plugin.getGame().contains((Player) sender)) {
            return;
        }

        final Player player = (Player) sender;
        if (!player.hasPermission("kbffa.skipmap")) {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_noperm")));
            return;
        }
        final GameMapManager mapManager = plugin.getGame().getMapManager();
        if (!mapManager.hasNext()) {
            player.sendMessage(Main.getPrefix() + Utils.color("&cMore maps are required do the map change!"));
            return;
        }

        final GameMapPoll mapPoll = mapManager.getMapPoll();
        if (mapPoll.isPollLocked()) {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_is_locked")));
            return;
        }

        if (mapPoll.isPollActive()) {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_is_active")));
            return;
        }
        // Marking the poll active first makes any further skipmap or changemap call get the
        // MapPoll_is_active reply while this vote runs.
        mapPoll.setPollActive(true);
        // The starter is added to the voters and counted as one yes vote before anyone else can
        // vote.
        mapPoll.getVoters().add(player.getName());
        mapPoll.setVoteYes(mapPoll.getVoteYes() + 1);
        String msg = Utils.color(plugin.getLang().getString("MapPoll_started").replace("<player>", player.getName()));
        plugin.getGame().broadcast(Main.getPrefix() + msg);
        // The callback locks the poll whatever the result, so later starts get the
        // MapPoll_is_locked reply.
        mapPoll.schedule(20 , yes -> {
            mapPoll.setPollLocked(true);
            if (yes) {
                plugin.getGame().broadcast(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_approved").replace("<player>", player.getName())));
                mapManager.getMapTask().requestChange();
            } else {
                plugin.getGame().broadcast(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_not_approved").replace("<player>", player.getName())));
            }
        });
    }

    @Override
    public String help() {
        return "&2 /kbffa skipmap";
    }

    @Override
    public String getPermission() {
        // Returns null; the permission check is made inside onCommand instead.
        return null;
    }
}
