/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event;

public abstract class Event {
    public enum Result { DENY, DEFAULT }

    /** Handlers are found by the event's type, so the list is not needed to dispatch. */
    public HandlerList getHandlers() { return null; }

    public String getEventName() { return getClass().getSimpleName(); }
}
