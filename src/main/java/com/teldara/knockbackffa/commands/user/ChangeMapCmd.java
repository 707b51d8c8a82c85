/*
 * Lets any player in the game who holds kbffa.changemap start a vote to change the map. It follows
 * the same checks as the admin skip command, with one extra rule: a game with exactly one player
 * is refused with the locked message. On success the poll becomes active, the starter is stored as
 * a voter with one yes vote, and the start is broadcast. A callback given 20 is scheduled on the
 * poll; when it runs it locks the poll and, on a yes result, requests a map change from the map
 * task.
 */
package com.teldara.knockbackffa.commands.user;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.game.GameMapPoll;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChangeMapCmd implements BaseCommand {

    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            return;
        }

        // A sender who is not in the game is dropped silently, before the permission check.
        if (!plugin.getGame().contains((Player) sender)) {
            return;
        }

        final Player player = (Player) sender;
        if (!player.hasPermission("kbffa.changemap")) {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_noperm")));
            return;
        }

        final GameMapManager mapManager = plugin.getGame().getMapManager();
        // Without a next map there is nothing to vote for, so the poll is never started.
        if (!mapManager.hasNext()) {
            player.sendMessage(Main.getPrefix() + Utils.color("&cMore maps are required do the map change!"));
            return;
        }

        final GameMapPoll mapPoll = mapManager.getMapPoll();

        // A lone player would decide the vote with their own yes, so a player count of one is
        // treated like a locked poll.
        if (mapPoll.isPollLocked() || plugin.getGame().getPlayers().size() == 1) {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_is_locked")));
            return;
        }

        if (mapPoll.isPollActive()) {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_is_active")));
            return;
        }
        // The active flag is set before scheduling so that a second call during the vote is
        // refused.
        mapPoll.setPollActive(true);
        mapPoll.getVoters().add(player.getName());
        // The starter's yes vote is counted at once, so a vote with no other voters starts at one
        // yes.
        mapPoll.setVoteYes(mapPoll.getVoteYes() + 1);
        String msg = Utils.color(plugin.getLang().getString("MapPoll_started").replace("<player>", player.getName()));
        plugin.getGame().broadcast(Main.getPrefix() + msg);
        mapPoll.schedule(20,  yes -> {
            // Locking happens on both outcomes, which blocks new polls after this one finishes.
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
        return "&2 /kbffa changemap";
    }

    @Override
    public String getPermission() {
        // Null here; the permission rule lives inside onCommand.
        return null;
    }
}
