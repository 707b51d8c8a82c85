/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.weather;

import org.bukkit.event.CancellableEvent;

public class WeatherChangeEvent extends CancellableEvent {
    private final boolean to;

    public WeatherChangeEvent(boolean to) { this.to = to; }

    public boolean toWeatherState() { return to; }
}
