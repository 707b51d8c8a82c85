/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Counts server ticks; sync and "async" tasks alike run on the tick they are due. */
public class BukkitScheduler {
    /** A scheduled task. */
    public final class Task implements BukkitTask {
        private final int id;
        final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        long due;
        boolean cancelled;

        Task(int id, Plugin plugin, Runnable runnable, long delay, long period) {
            this.id = id; this.plugin = plugin; this.runnable = runnable; this.period = period;
            this.due = tick + Math.max(1, delay);
        }

        @Override
        public int getTaskId() { return id; }

        @Override
        public void cancel() { cancelled = true; tasks.remove(this); }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick = 0;
    private int nextId = 1;

    public int pendingCount() { return tasks.size(); }

    public Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, delay, period);
        tasks.add(task);
        return task;
    }

    /** Advances one tick and runs each task that is due then. */
    public void tick() {
        tick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks) if (task.due <= tick) due.add(task);
        due.sort(Comparator.comparingLong((Task t) -> t.due).thenComparingInt(Task::getTaskId));
        for (Task task : due) {
            if (task.cancelled) continue;
            if (task.period > 0) task.due = tick + task.period;
            else task.cancel();
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().error("task " + task.id, e);
            }
        }
    }

    public BukkitTask runTask(Plugin plugin, Runnable r) { return schedule(plugin, r, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable r, long delay) { return schedule(plugin, r, delay, -1); }
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable r) { return schedule(plugin, r, 0, -1); }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable r, long delay) { return schedule(plugin, r, delay, -1).getTaskId(); }

    public void cancelTask(int id) {
        for (Task task : new ArrayList<>(tasks)) if (task.getTaskId() == id) task.cancel();
    }
}
