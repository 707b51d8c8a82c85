package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.managers.events.Event;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * While active, one hit from a player in the game kills the player in the game that it hits, and
 * the hit credits the kill to the hitter.
 */
public class OneTouch extends Event
{

    private boolean active = false;

    public OneTouch(final String displayName,
                    final int delay,
                    final int duration)
    {
        super(displayName, delay, duration);
    }

    @Override
    protected void playEvent()
    {
        this.active = true;
    }

    @Override
    public void endEvent()
    {
        this.active = false;
    }

    /**
     * Runs after the game's damage handling has set the hit to no damage, and raises it past any
     * health.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onHit(final EntityDamageByEntityEvent e)
    {
        if (!active || !(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Player)) return;
        if (!getGame().contains((Player) e.getEntity()) || !getGame().contains((Player) e.getDamager())) return;
        e.setDamage(1000D);
    }
}
