/*
 * A Bukkit event that carries a player and their Cache. Bukkit requires each Event subclass to
 * have a per-class HandlerList that both getHandlers and the static getHandlerList return.
 */
package com.teldara.knockbackffa.events;

import com.teldara.knockbackffa.database.Cache;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player's cache has been read from, or first written to, the database.
 */
public class CacheLoadEvent extends Event {

    /**
     * One list for the whole class; it holds every listener for this event type, not one per event
     * instance.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Cache cache;
    private final Player player;

    public CacheLoadEvent(Cache cache, Player player) {
        this.cache = cache;
        this.player = player;
    }

    public Cache getCache() {
        return cache;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
