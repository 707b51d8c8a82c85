/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
