/*
 * On join, walk speed is set to the default 0.2, and in BungeeCord mode the player is put into the
 * game at once. On quit, a player marked as leaving only has that mark cleared. A player still in
 * the game leaves through leaveGame with true.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;

import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@RequiredArgsConstructor
public class JoinListener implements Listener {

    private final Main plugin;

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        final Player player = event.getPlayer();
        final Game game = plugin.getGame();

        player.setWalkSpeed(0.2f);

        if(game.isBungeeCord())
            game.joinGame(player);

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {

        final Player player = event.getPlayer();
        final Game game = plugin.getGame();

        if(game == null) return;

        // A leaving player returns early, so leaveGame is not called for them.
        if(game.leaving(player)) {
            game.rmLeaving(player);
            return;
        }

        if(game.contains(player)) {
            game.leaveGame(player, true);
        }
    }
}
