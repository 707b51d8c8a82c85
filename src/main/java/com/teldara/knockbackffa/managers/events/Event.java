/*
 * Abstract base for a timed game event that counts down, runs, and then stops. The constructor
 * registers each instance as a Bukkit listener right away, so subclass handlers receive events
 * before the event ever plays and must check their own state. The timer starts at the delay, and
 * the manager counts it down and resets it. A duration of -1 marks an event built without one.
 */
package com.teldara.knockbackffa.managers.events;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public abstract class Event implements Listener
{

    private int timer;
    private final int delay, duration;
    private final String displayName;

    public Event(final String displayName, final int delay, final int duration)
    {
        this.displayName = displayName;
        this.delay = delay;
        this.duration = duration;
        this.timer = delay;
        Bukkit.getPluginManager().registerEvents(this, Main.getInstance());
    }

    public Event(final String displayName, final int delay)
    {
        this(displayName, delay, -1);
    }


    /**
     * Start the event.
     */
    protected abstract void playEvent();

    /**
     * Stop the event.
     */
    public abstract void endEvent();


    public Game getGame(){
        return Main.getInstance().getGame();
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public int getDelay()
    {
        return delay;
    }

    public int getDuration()
    {
        return duration;
    }

    public int getTimer()
    {
        return timer;
    }

    /**
     * The manager sets this to -1 while the event runs and back to the delay when it ends.
     */
    public void setTimer(final int timer)
    {
        this.timer = timer;
    }

}
