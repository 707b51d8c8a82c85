/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    public static void unregisterAll(Plugin plugin) { Bukkit.getPluginManager().unregister(h -> h.plugin == plugin); }
    public static void unregisterAll(Listener listener) { Bukkit.getPluginManager().unregister(h -> h.listener == listener); }
}
