/*
 * Singleton that builds events from the "Game.Events" config list and cycles through them with a
 * repeating task that runs once per second. Each entry has the form
 * "name;display;delay[;duration]". On each tick only the event at eventIndex counts down. When its
 * timer reaches zero, the event plays, in-game players get a title, and the index moves on. If the
 * event has a duration, it is ended later and its timer is reset to the delay. The countdown
 * pauses while the game is not set up or has no players.
 */
package com.teldara.knockbackffa.managers.events;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.managers.events.types.ArrowRain;
import com.teldara.knockbackffa.managers.events.types.Blindness;
import com.teldara.knockbackffa.managers.events.types.DoubleJump;
import com.teldara.knockbackffa.managers.events.types.ExplosiveArrows;
import com.teldara.knockbackffa.managers.events.types.ExtraSpeed;
import com.teldara.knockbackffa.managers.events.types.OneTouch;
import com.teldara.knockbackffa.managers.events.types.Swap;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.TitleAPI;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class EventManager
{

    private static EventManager instance;

    public static EventManager getInstance()
    {
        if (instance == null) instance = new EventManager();
        return instance;
    }

    private int eventIndex;
    private final List<Event> events;
    private BukkitTask task;

    private final Main plugin;

    /**
     * Captures the plugin instance, so getInstance must first be called after Main has an
     * instance.
     */
    private EventManager()
    {
        this.eventIndex = 0;
        this.events = new ArrayList<>();

        this.plugin = Main.getInstance();
    }

    /**
     * Can be called again to reload. Old listeners and the old task are removed first, so two
     * timers never run at once.
     */
    public void loadEvents()
    {
        // The old events stop listening, so a reload does not leave their handlers registered.
        this.events.forEach(HandlerList::unregisterAll);
        this.events.clear();
        if (this.task != null) this.task.cancel();
        if (plugin.getConfig().contains("Game.Events"))
        {
            for (final String s : plugin.getConfig().getStringList("Game.Events"))
            {
                final Event event = parseEvent(s.split(";"));
                if (event != null) this.events.add(event);
            }
        }

        this.task = new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // Returning early leaves every timer untouched, so the countdown pauses instead of
                // advancing.
                if (events.size() == 0 || !plugin.getGame().isSetup() || plugin.getGame().getPlayers().isEmpty()) return;

                // Wraps back to the first event after the last one, or when a reload leaves the
                // list shorter than the index.
                if (eventIndex >= events.size()) eventIndex = 0;

                final Event event = events.get(eventIndex);
                final int timer = event.getTimer();

                // A running event is skipped so the next one can count down meanwhile. Example: A
                // (delay 3, duration 10) plays after 4 ticks (3, 2, 1, 0) and goes to -1. B then
                // counts down. If the turn returns to A before its end fires, A is passed over.
                if (timer <= -1)
                {
                    eventIndex++;
                    return;
                }

                if (timer == 0)
                {
                    event.playEvent();
                    sendTitle(event, true);

                    if (event.getDuration() > 0)
                    {
                        // Skipped while it runs, so its turn cannot play it again before it ends.
                        event.setTimer(-1);
                        // Ends the event if the duration is greater than 0.
                        Bukkit.getScheduler().runTaskLater(plugin, () ->
                        {
                            event.endEvent();
                            event.setTimer(event.getDelay());
                            sendTitle(event, false);
                        }, event.getDuration() * 20L);
                    } else
                    {
                        // No duration for the event. Resets timer.
                        event.setTimer(event.getDelay());
                    }
                    eventIndex++;
                    return;
                }
                // Only the current event's timer moves, by one per second.
                event.setTimer(timer - 1);
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    /**
     * Sends the title only to online players who are in the game. The subtitle comes from the lang
     * key "Event_on" or "Event_off".
     */
    private void sendTitle(final Event event, final boolean enabled)
    {
        final String s = enabled ? "on" : "off";
        for (final Player all : Bukkit.getOnlinePlayers()) if (plugin.getGame().contains(all))
        {
            all.playSound(all.getLocation(), Sounds.NOTE_PLING.bukkitSound(), 2, 0);
            TitleAPI.sendTitle(all, event.getDisplayName(), plugin.getLang().getString("Event_" + s));
        }
    }

    /**
     * Returns null for an unknown name or a malformed entry. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric delay or duration throws
     * NumberFormatException, which is an IllegalArgumentException.
     */
    private Event parseEvent(final String[] split)
    {
        try
        {
            // Lowercased so names match case-insensitively.
            final String eventName = split[0].toLowerCase();
            final String displayName = split[1];
            int delay = Integer.parseInt(split[2]);

            int duration = -1;
            // Only an entry with exactly four parts sets a duration. With five or more parts, the
            // fourth value is ignored.
            if (split.length == 4) duration = Integer.parseInt(split[3]);

            // Raises any duration below 10 to 10 seconds. For example, "swap;Swap;60" gives a
            // duration of -1, which becomes 10.
            duration = Math.max(10, duration);

            switch (eventName)
            {
                case "arrowrain": return new ArrowRain(displayName, delay, duration);
                case "doublejump": return new DoubleJump(displayName, delay, duration);
                case "explosivearrows": return new ExplosiveArrows(displayName, delay, duration);
                case "extraspeed": return new ExtraSpeed(displayName, delay, duration);
                case "onetouch": return new OneTouch(displayName, delay, duration);
                case "swap": return new Swap(displayName, delay, duration);
                case "blindness": return new Blindness(displayName, delay, duration);
                default: Utils.log("&cEvent with the name: &f" + eventName + " &cdoesn't exists.");
            }
        } catch (IllegalArgumentException | NullPointerException | ArrayIndexOutOfBoundsException e) {
            Utils.log("&cInvalid event format detected>> " + Arrays.deepToString(split));
            return null;
        }
        return null;
    }

    /**
     * Returns null when the list is empty or when the index has run past the end and has not yet
     * wrapped.
     */
    public Event getCurrent() {
        if (eventIndex < events.size() && events.size() > 0) {
            return events.get(eventIndex);
        }

        return null;
    }

    public BukkitTask getTask() {
        return task;
    }

    public List<Event> getEvents()
    {
        // A read-only view, so callers cannot add or remove events outside loadEvents.
        return Collections.unmodifiableList(events);
    }

}
