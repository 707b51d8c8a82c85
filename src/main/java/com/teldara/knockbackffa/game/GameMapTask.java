/*
 * Changes the game's map on a fixed interval. A repeating one-second task counts up while a game
 * exists and its map manager has a next map. When the count reaches the interval, it starts a
 * five-second on-screen countdown, then advances the map and teleports kit-deployed players to the
 * new spawn with brief potion effects. It also resets the map poll and plays a bar animation that
 * keeps the freeze flag set for most of its run. requestChange triggers the same sequence on
 * demand, getTime reports the remaining seconds for display and isFreezed exposes the flag.
 */
package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.TitleAPI;
import com.teldara.knockbackffa.utility.Utils;

import java.util.HashSet;

import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class GameMapTask extends BukkitRunnable {

    private final int timer;

    private final Main plugin;
    /**
     * Seconds counted toward the next change; it goes negative right after a change is triggered.
     */
    private int count = 0;
    /**
     * True from the start of titleAnim until its thirteenth step, or until the game empties.
     */
    private boolean freeze = false;
    private final PotionEffect pblind, pjump;

    public GameMapTask(Main plugin) {
        this.plugin = plugin;
        // The config value is in minutes and is stored in seconds: 5 gives 300. Any negative
        // setting clamps to -1; with that or 0 the task is never scheduled.
        this.timer = Math.max(plugin.getConfig().getInt("Game.MapTimer")*60, -1);
        // Both effects last 90 ticks, which is 4.5 seconds at 20 ticks per second.
        this.pblind = new PotionEffect(PotionEffectType.BLINDNESS, 90, 5, false);
        this.pjump = new PotionEffect(PotionEffectType.JUMP, 90, -5, false);
        if (timer <= 0) return;
        // First run after 20 ticks, then every 20 ticks, so each run is one second and matches the
        // unit of timer.
        this.runTaskTimer(plugin, 20, 20);
    }

    @Override
    public void run() {
        Game game = plugin.getGame();

        // Without a game or a next map the count does not advance, so the interval pauses rather
        // than expiring.
        if (game == null || !game.getMapManager().hasNext()) return;

        // Pre-increment: with a timer of 300, the change fires on the 300th counted second.
        if (++count < timer) return;
        // Starting at -5, five runs (the length of the countdown in change) pass before the count
        // is back at 0.
        count = -5;
        change();
    }

    public String getTime() {
        final Game game = plugin.getGame();

        if (game == null || !game.getMapManager().hasNext()) return Utils.format(timer);

        // For example, timer 300 and count 120 gives 180. Right after a change the count is
        // negative, so the value can exceed the timer, such as 303.
        int time = timer - count;

        return Utils.format(time);
    }

    private void change() {
        Game game = plugin.getGame();

        if (game == null) return;
        // Nothing happens with no players, but run has already set the count to -5, so the next
        // interval still restarts.
        if (game.getPlayers().isEmpty()) return;

        // Countdown task that starts immediately and repeats every second. Each run titles the
        // current number and decrements it; after the run that shows 1, the map advances.
        new BukkitRunnable() {
            int time = 5;
            boolean isEmpty;

            @Override
            public void run() {
                isEmpty = game.getPlayers().isEmpty();
                if (!isEmpty) {
                    // Iterates a copy of the player collection, not the game's own collection.
                    new HashSet<>(game.getPlayers()).forEach(player -> {
                        player.playSound(player.getLocation(), Sounds.CLICK.bukkitSound(), 2, 2);
                        // Color by remaining seconds: 5 is dark red through to 1, which uses the
                        // last, green code.
                        String color = (time == 5 ? "&4&l" : time == 4 ? "&c&l" : time == 3 ? "&6&l" : time == 2 ? "&e&l" : "&a&l");
                        TitleAPI.sendTitle(player, Utils.color(color + time), null);
                    });
                }
                time--;

                // If everyone leaves mid-countdown, the map still advances at once, but with no
                // teleports, messages or animation.
                if (time <= 0 || isEmpty) {
                    game.getMapManager().next();

                    if (!isEmpty) {
                        new HashSet<>(game.getPlayers()).forEach(player -> {
                            // Only players with a deployed kit are moved and healed; every
                            // remaining player gets the message.
                            if (plugin.getDB().getCache(player).isKitDeployed()) {
                                player.teleport(game.getMapManager().get().getSpawnLoc(), PlayerTeleportEvent.TeleportCause.PLUGIN);
                                player.addPotionEffect(pblind, false);
                                player.addPotionEffect(pjump, false);
                                player.setHealth(20.0);
                            }
                            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("Change_map")));
                        });

                        titleAnim();
                    }
                    // The poll is reset whether or not anyone is left.
                    game.getMapPoll().reset();

                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    private void titleAnim() {
        // Set before the animation task starts, so the flag is already true on its first step.
        freeze = true;

        // Runs every 5 ticks (a quarter second). Steps 0 to 13 each send one frame, and step 14
        // sends an empty title and then stops.
        new BukkitRunnable() {
            int i = 0;

            @Override
            public void run() {
                // Clearing freeze here keeps the flag from staying set when the game empties
                // mid-animation.
                if (plugin.getGame().getPlayers().isEmpty())  {
                    freeze = false;
                    cancel();
                    return;
                }
                new HashSet<>(plugin.getGame().getPlayers()).forEach(player -> {
                    if (plugin.getDB().getCache(player).isKitDeployed()) {
                        player.playSound(player.getLocation(), Sounds.NOTE_BASS.bukkitSound(), 1, 2);
                        player.playSound(player.getLocation(), Sounds.NOTE_STICKS.bukkitSound(), 2, 2);
                        if (i == 0) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2585\u2585\u2585"), null);
                        } else if (i== 1) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2588\u2585\u2585\u2585\u2585\u2585"), null);
                        } else if (i== 2) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2588\u2585\u2585\u2585\u2585"), null);
                        } else if (i== 3) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2588\u2585\u2585\u2585"), null);
                        } else if (i== 4) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2585\u2588\u2585\u2585"), null);
                        } else if (i== 5) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2585\u2585\u2588\u2585"), null);
                        } else if (i== 6) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2585\u2585\u2585\u2588"), null);
                        } else if (i== 7) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2585\u2585\u2588\u2585"), null);
                        } else if (i== 8) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2585\u2588\u2585\u2585"), null);
                        } else if (i== 9) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2588\u2585\u2585\u2585"), null);
                        } else if (i== 10) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2588\u2585\u2585\u2585\u2585"), null);
                        } else if (i== 11) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2588\u2585\u2585\u2585\u2585\u2585"), null);
                        } else if (i== 12) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2588\u2585\u2585\u2585\u2585\u2585\u2585"), null);
                        } else if (i== 13) {
                            TitleAPI.sendTitle(player, Utils.color("&e\u2585\u2585\u2585\u2585\u2585\u2585"), null);
                        } else {
                            TitleAPI.sendTitle(player, Utils.color("&e"), null);
                        }
                    }
                });
                // Outside the player loop, so the animation ends even when nobody has a kit
                // deployed.
                if (i == 13) {
                    freeze = false;
                } else if (i > 13) {
                    cancel();
                }
                i++;
            }
        }.runTaskTimer(plugin, 0, 5);
    }

    public void requestChange() {
        // Restarting at 0 gives a full interval after this change. Unlike run, it does not
        // subtract the countdown seconds.
        count = 0;
        change();
    }

    public boolean isFreezed() {
        return freeze;
    }

    public String getMapName() {
        return plugin.getGame().getMapManager().getName();
    }

    public int getTimer() {
        return timer;
    }
}
