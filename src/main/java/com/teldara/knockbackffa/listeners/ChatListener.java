/*
 * Applies game rules to chat and commands. For chat, when Separate_Chat is on, game members hear
 * only each other and outsiders' messages are kept from members; members with a known Elo rank get
 * their tag put in front of the chat format. For commands, non-creative members can leave through
 * three aliases and vote in the map poll, and other commands are blocked unless the player has a
 * bypass permission or the command is on the allowed list.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.game.GameMapPoll;
import com.teldara.knockbackffa.managers.elo.Rank;
import com.teldara.knockbackffa.managers.elo.RankManager;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListener implements Listener {

    private final Main plugin;

    public ChatListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        Game game = plugin.getGame();
        if (game == null) {
            return;
        }
        if (!game.isSetup()) {
            return;
        }
        Player player = e.getPlayer();
        if (game.contains(player)) {
            if (plugin.getConfig().getBoolean("Separate_Chat")) {
                // Clearing and then adding replaces the recipients with exactly the game's
                // players.
                e.getRecipients().clear();
                e.getRecipients().addAll(game.getPlayers());
            }
            Cache cache = plugin.getDB().getCache(player);
            Rank rank = RankManager.getInstance().getByName(cache.getEloRank());

            // Rank tags are shown only when Elo is on (it defaults to on).
            if (rank != null && plugin.getConfig().getBoolean("Settings.Elo.Enabled", true)) {
                String format = e.getFormat();
                // The tag goes in front of the existing format, so whatever the format already
                // holds stays after it.
                e.setFormat(rank.getRankTag() + " " + format);
            }
        } else if (plugin.getConfig().getBoolean("Separate_Chat")) {
            // Outsiders still chat with each other, but their messages no longer reach game
            // players.
            e.getRecipients().removeAll(game.getPlayers());
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Game game = plugin.getGame();
        Player player = event.getPlayer();

        if (game == null || !game.isSetup()) return;
        // Creative-mode players skip every command rule below, including leave and voting
        // handling.
        if (player.getGameMode() == GameMode.CREATIVE) return;

        if (game.contains(player)) {
            // Only the lowercased first word is compared: "/Leave now" becomes "/leave".
            String cmd = event.getMessage().toLowerCase().split(" ")[0];

            // Prefix matching, so a longer command such as "/leaveall" also triggers leaving.
            if (cmd.startsWith("/leave")
                    || cmd.startsWith("/salir")
                    || cmd.startsWith("/quit")) {
                event.setCancelled(true);
                game.leaveGame(player, false);
            }
            else if (cmd.startsWith("/voteyes")) {
                event.setCancelled(true);
                GameMapPoll mapPoll = game.getMapPoll();
                // Votes are keyed by player name, and the duplicate check comes before the active
                // check. A recorded voter is told they already voted even when no poll is active.
                if (mapPoll.getVoters().contains(player.getName())) {
                    player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_already_voted")));
                } else if (mapPoll.isPollActive()) {
                    // The count and the voter entry are updated together, so each name adds at
                    // most one vote.
                    mapPoll.setVoteYes(mapPoll.getVoteYes() + 1);
                    mapPoll.getVoters().add(player.getName());
                    player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_vote_registered")));
                } else {
                    player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_not_active")));
                }
            }
            else if (cmd.startsWith("/voteno")) {
                event.setCancelled(true);
                GameMapPoll mapPoll = game.getMapPoll();
                if (mapPoll.getVoters().contains(player.getName())) {
                    player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_already_voted")));
                } else if (mapPoll.isPollActive()) {
                    // Mirrors the yes branch, but counts toward no.
                    mapPoll.setVoteNo(mapPoll.getVoteNo() + 1);
                    mapPoll.getVoters().add(player.getName());
                    player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_vote_registered")));
                } else {
                    player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("MapPoll_not_active")));
                }
            }
            else {
                // Blocking is on unless the setting is explicitly false.
                boolean enabled = plugin.getConfig().getBoolean("Settings.BlockCommands", true);
                boolean hasPerms = player.hasPermission("kbffa.admin") || player.hasPermission("kbffa.commands");

                if (enabled && !hasPerms) {
                    // The plugin's own commands always pass, again by prefix.
                    if (cmd.startsWith("/knockbackffa") || cmd.startsWith("/kbffa")) return;
                    for (String str : plugin.getConfig().getStringList("Allowed-Cmds")) {
                        str = str.split(" ")[0].trim().toLowerCase();

                        // Only the first word of each allowed entry counts. A command passes if its
                        // first word is that word, with or without the slash.
                        if (cmd.equals("/" + str) || cmd.equals(str)) return;
                    }
                    // Reached only when no allowed entry matched the first word.
                    event.setCancelled(true);
                    player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("Command_in_game")));
                }
            }
        }
    }
}
