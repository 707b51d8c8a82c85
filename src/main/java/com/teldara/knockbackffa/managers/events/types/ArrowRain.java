/*
 * Rains arrows on players in the game while the event runs. A repeating task fires every 3 seconds
 * and drops two arrows above each online in-game player, aimed straight down. The task is kept in
 * a field so endEvent can cancel it.
 */
package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.managers.events.Event;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class ArrowRain extends Event
{

    /**
     * Null whenever the event is not running.
     */
    private BukkitTask task;

    public ArrowRain(final String displayName,
                     final int delay,
                     final int duration)
    {
        super(displayName, delay, duration);
    }

    @Override
    protected void playEvent()
    {
        // The game is fetched once here and reused on every volley.
        Game game = getGame();
        // With a start delay of 0, the first volley falls as soon as the event plays.
        this.task = new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // Loop through all players on the server
                for (final Player all : Bukkit.getOnlinePlayers())
                {
                    // Only rain arrows on players that are online and in the game
                    if (all.isOnline() && game.getPlayers().contains(all))
                    {
                        // Clone the player's location
                        final Location loc = all.getLocation().clone();

                        // Create two arrows in the air above the player
                        loc.getWorld().spawnArrow(loc.add(
                                ThreadLocalRandom.current().nextDouble(-3.0D, 3.0D),
                                ThreadLocalRandom.current().nextDouble(10.0D, 20.0D),
                                ThreadLocalRandom.current().nextDouble(-3.0D, 3.0D)
                        ), new Vector(0, -1, 0), 0.2f, 8f);

                        // loc.add changes loc itself, so this arrow's offset stacks on the first
                        // arrow's. If the first arrow spawns 15 blocks up and this one adds 12, it
                        // spawns 27 blocks above the player. Overall the second arrow lands 20 to
                        // 40 blocks up and within 6 blocks sideways. Both arrows get speed 0.2 and
                        // spread 8.
                        loc.getWorld().spawnArrow(loc.add(
                                ThreadLocalRandom.current().nextDouble(-3.0D, 3.0D),
                                ThreadLocalRandom.current().nextDouble(10.0D, 20.0D),
                                ThreadLocalRandom.current().nextDouble(-3.0D, 3.0D)
                        ), new Vector(0, -1, 0), 0.2f, 8f);
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 0L, 60L); // Every 3 seconds
    }

    @Override
    public void endEvent()
    {
        // The null check makes endEvent a no-op when the event never played or has already ended.
        if (this.task != null)
        {
            this.task.cancel();
            this.task = null;
        }
    }

}
