/*
 * A Bukkit event for a player's death in the game. It carries the victim, the optional killer and
 * the PlayerDeathEvent behind it, so listeners can read or change that death event. Like every
 * Bukkit event, it shares one static HandlerList.
 */
package com.teldara.knockbackffa.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * A player in the game died; the killer is null when nobody is credited.
 */
public class PlayerKilledEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player, killer;
    private final PlayerDeathEvent deathEvent;

    public PlayerKilledEvent(Player player, Player killer, PlayerDeathEvent deathEvent) {
        this.player = player;
        this.killer = killer;
        this.deathEvent = deathEvent;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getKiller() {
        return killer;
    }

    /**
     * Listeners should check this before using getKiller, which is null for a death that credits
     * nobody.
     */
    public boolean hasKiller() {
        return killer != null;
    }

    public PlayerDeathEvent getDeathEvent() {
        return deathEvent;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Bukkit finds this static method by reflection when it registers listeners for the event.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
