/*
 * Runs the death-and-respawn cycle for players in the game. onDeath takes the server's death
 * event, clears the vanilla message and drops, and on a scheduled task fires a PlayerKilledEvent.
 * That event names a killer only when the killer is a living player other than the victim. onKill
 * then updates the victim's and killer's cached stats and handles streak announcements, healing,
 * console commands, kill effects, broadcasts and rank changes. onRespawn picks the respawn point
 * from the DeathGoLobby setting and resets health and food, and a scheduled task later hands out
 * the kit or the lobby items.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.events.PlayerKilledEvent;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.managers.elo.RankManager;
import com.teldara.knockbackffa.managers.killeffects.KillEffect;
import com.teldara.knockbackffa.managers.killeffects.KillEffectManager;
import com.teldara.knockbackffa.managers.killsounds.KillSoundManager;
import com.teldara.knockbackffa.utility.ActionBar;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.TitleAPI;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.concurrent.ThreadLocalRandom;

import lombok.RequiredArgsConstructor;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

@RequiredArgsConstructor
public class DeathListener implements Listener {

    private final Main plugin;

    @EventHandler
    public void onKill(PlayerKilledEvent event) {

        Player player = event.getPlayer();
        // Every death resets the victim's current streak (tempKills) to zero and marks the kit as
        // not deployed, whether or not a killer is credited.
        Cache cache = plugin.getDB().getCache(player);

        cache.setDeaths(cache.getDeaths() + 1);
        cache.setTempKills(0);

        cache.setKitDeployed(false);
        cache.respawn();

        if(event.hasKiller()) {

            Player killer = event.getKiller();
            Cache cacheKiller = plugin.getDB().getCache(killer);

            cacheKiller.setKills(cacheKiller.getKills() + 1);
            cacheKiller.setTempKills(cacheKiller.getTempKills() + 1);
            // maxStreak only rises when the new current streak passes it; e.g. tempKills 7 and
            // maxStreak 5 give 7, while tempKills 3 leaves 5.
            cacheKiller.setMaxStreak(Math.max(cacheKiller.getTempKills(), cacheKiller.getMaxStreak()));

            ActionBar.sendActionbar(killer, Utils.color(plugin.getLang().getString("Kill_bar").replace("<player>", player.getName())));
            ActionBar.sendActionbar(player, Utils.color(plugin.getLang().getString("Victim_bar").replace("<player>", killer.getName())));

            if(plugin.getConfig().getBoolean("Settings.GainEnderPearlOnKill")) {
                // Slot 8 is the last hotbar slot. setItem replaces whatever is there with a single
                // pearl, so repeated kills do not grow the stack past 1.
                killer.getInventory().setItem(8, Utils.buildItem(Main.getInstance().getLang().getString("PearlItemName", "&2&lPearl"), UMaterial.ENDER_PEARL, 1, 0));
            }

            // The streak is kept as decimal text so the milestone test below can look at its last
            // digit.
            final String streak = String.valueOf(cacheKiller.getTempKills());

            // A value ending in 0 or 5 is a multiple of 5, so streaks 5, 10 and 15 are announced
            // and 7 is not. The "0" test keeps a zero streak out.
            if(!streak.equals("0") && (streak.endsWith("0") || streak.endsWith("5"))) {

                for(Player all : plugin.getGame().getPlayers()) {

                    all.playSound(all.getLocation(), Sounds.CAT_MEOW.bukkitSound(), 2f, 1f);
                    TitleAPI.sendTitle(all,
                            plugin.getLang().getString("Streak_title").replace("<player>", killer.getName()).replace("<streak>", streak),
                            plugin.getLang().getString("Streak_subtitle").replace("<player>", killer.getName()).replace("<streak>", streak)
                    );
                }

                if(plugin.getConfig().getBoolean("Settings.HealOnStreak")) {
                    // A milestone kill fully heals the killer, on top of the random heal further
                    // down.
                    killer.setHealth(killer.getMaxHealth());
                }

                if(plugin.getConfig().getBoolean("Streak-Commands.Enabled", false)) {
                    final String killerName = killer.getName();
                    // The commands run in a scheduled task. streak and killerName are captured as
                    // final strings so the task uses the values from this kill.
                    Bukkit.getScheduler().runTask(plugin, () -> {
                        for(String s : Main.getInstance().getConfig().getStringList("Streak-Commands.List")) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("<streak>", streak)
                                    .replace("<player>", killerName));
                        }
                    });
                }
            } else {
                // The killer's own kill sound plays only on kills that are not milestones, because
                // milestones play the meow to everyone instead.
                KillSoundManager.getInstance().play(killer, cacheKiller.getKillSound());
            }

            if(plugin.getConfig().getBoolean("Settings.GainHealthOnKill", true)) {
                // The heal is a random amount in [3.5, 5.5) health points, capped at max health;
                // e.g. 17 + 4.2 = 21.2 becomes 20 when max health is 20.
                double to = killer.getHealth() + ThreadLocalRandom.current().nextDouble(3.5, 5.5);
                killer.setHealth(Math.min(killer.getMaxHealth(), to));
            }

            if(plugin.getConfig().getBoolean("Kill-Commands.Enabled", false)) {

                final String playerName = player.getName(), killerName = killer.getName();

                Bukkit.getScheduler().runTask(plugin, () -> {
                    // Each configured command is run by the console, with <player> as the victim
                    // and <killer> as the killer.
                    for(String s : plugin.getConfig().getStringList("Kill-Commands.List")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("<player>", playerName)
                                .replace("<killer>", killerName));
                    }
                });
            }

            // Kill effects are looked up by the name stored on the killer's cache; an unknown name
            // gives null and nothing is shown.
            KillEffect killEffect = KillEffectManager.getInstance().getByName(cacheKiller.getKillEffect());
            if(killEffect != null) killEffect.display(killer);

            if(Main.getInstance().getConfig().getBoolean("Settings.ShowDeathMessages", true)) {

                // Deaths whose last damage came from a projectile use the Death_proj message;
                // every other cause uses Death_kill.
                if(player.getLastDamageCause().getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {

                    for(Player all : plugin.getGame().getPlayers())
                        all.sendMessage(Main.getPrefix() + Utils.color(
                                plugin.getLang().getString("Death_proj")
                                        .replace("<player>", player.getName())
                                        .replace("<killer>", killer.getName())));

                } else {

                    for(Player all : plugin.getGame().getPlayers())
                        all.sendMessage(Main.getPrefix() + Utils.color(
                                plugin.getLang().getString("Death_kill")
                                        .replace("<player>", player.getName())
                                        .replace("<killer>", killer.getName())));
                }

            }

            // Ranks
            RankManager.getInstance().rank(cache, cacheKiller);

        } else {

            // Death commands
            if(plugin.getConfig().getBoolean("Death-Commands.Enabled", false)) {

                final String playerName = player.getName();

                // With no credited killer, only the death commands run, and they get only the
                // <player> placeholder.
                Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
                    for(String s : plugin.getConfig().getStringList("Death-Commands.List")) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("<player>", playerName));
                    }
                });
            }

            ActionBar.sendActionbar(player, Utils.color(plugin.getLang().getString("Death_bar")));

            if(plugin.getConfig().getBoolean("Settings.ShowDeathMessages", true)) {

                for(Player all : plugin.getGame().getPlayers())
                    all.sendMessage(Main.getPrefix() + Utils.color(
                            plugin.getLang().getString("Death").replace("<player>", player.getName())));

            }

            // Ranks
            RankManager.getInstance().rank(cache);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {

        Player player = e.getEntity();

        // Deaths outside a set-up game, or of players not in it, are left untouched for other
        // handlers.
        if(!Main.getInstance().getGame().isSetup()) return;
        if(!Main.getInstance().getGame().contains(player)) return;

        e.setDeathMessage(null);
        e.getDrops().clear();

        final Entity entity = player.getKiller();

        // A killer only counts if it is a player, still alive and not the victim. Anything else is
        // reported as a death with a null killer.
        if(entity instanceof Player && !entity.isDead() && entity != player) {

            final Player killer = (Player) entity;

            // The custom event is fired from a scheduled task, so onKill runs after this death
            // event has finished. The original event is passed along with it.
            Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getPluginManager().callEvent(new PlayerKilledEvent(player, killer, e)));

        } else {

            Bukkit.getScheduler().runTask(plugin, () -> Bukkit.getPluginManager().callEvent(new PlayerKilledEvent(player, null, e)));
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onRespawn(PlayerRespawnEvent e) {

        final Player player = e.getPlayer();
        final Game game = plugin.getGame();

        if(!game.isSetup()) return;
        if(!game.contains(player)) return;

        // With DeathGoLobby on, the player respawns at the lobby. Otherwise they respawn at the
        // current map's spawn and get the kit at once, flagged as deployed.
        if(plugin.getConfig().getBoolean("Settings.DeathGoLobby")) {

            e.setRespawnLocation(game.getLobby());

        } else {

            e.setRespawnLocation(Main.getInstance().getGame().getMapManager().get().getSpawnLoc());
            plugin.getDB().getCache(player).setKitDeployed(true);
            plugin.getGame().giveKit(player);
        }

        // 30 ticks of damage immunity is 1.5 seconds at 20 ticks per second.
        player.setNoDamageTicks(30);
        player.setFoodLevel(20);
        player.setHealth(20);
        player.setGameMode(GameMode.SURVIVAL);

        TitleAPI.sendTitle(player, plugin.getLang().getString("DeathTitle"), plugin.getLang().getString("DeathSubtitle"));

        // In lobby mode the inventory is set in a scheduled task. If the game has no lobby, the
        // player gets the kit instead of the lobby items.
        Bukkit.getScheduler().runTask(plugin, () -> {

            if(plugin.getConfig().getBoolean("Settings.DeathGoLobby")) {

                if(!game.hasLobby()) {
                    game.giveKit(player);
                    plugin.getDB().getCache(player).setKitDeployed(true);
                } else {
                    player.getInventory().setArmorContents(null);
                    player.getInventory().clear();
                    game.giveLobbyItems(player);
                    plugin.getDB().getCache(player).setKitDeployed(false);
                }
            }
        });
    }
}
