/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    private BukkitTask start(Plugin plugin, long delay, long period) {
        if (task != null) throw new IllegalStateException("this runnable was started before");
        task = Bukkit.getScheduler().schedule(plugin, this, delay, period);
        return task;
    }

    public BukkitTask runTask(Plugin plugin) { return start(plugin, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, long delay) { return start(plugin, delay, -1); }
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { return start(plugin, delay, period); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) { return start(plugin, delay, period); }

    public void cancel() {
        if (task == null) throw new IllegalStateException("this runnable was never started");
        task.cancel();
    }
}
