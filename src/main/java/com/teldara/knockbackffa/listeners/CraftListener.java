/*
 * Cancels crafting for non-creative players who are in a set-up game, so they cannot produce items
 * there.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

public class CraftListener implements Listener {

    private final Main plugin;

    public CraftListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        Player player = (Player) event.getWhoClicked();
        Game game = plugin.getGame();
        if (!game.isSetup()) {
            return;
        }
        if (player.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        if (!game.contains(player)) {
            return;
        }
        // Cancelling the craft event keeps the crafted item from being produced.
        event.setCancelled(true);
    }
}
