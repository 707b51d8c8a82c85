/* Stand-in for the Bukkit server API: only the members the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The stand-in server: its players, world, plugins, scheduler and the lines it prints. */
public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World("world");
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Messenger messenger = new Messenger();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PrintStream out;
    /** Every line printed, for whoever drives the server. */
    public final List<String> lines = new ArrayList<>();
    /** Exceptions thrown by plugin code in events and tasks. */
    public final List<Throwable> errors = new ArrayList<>();

    public Server(Set<String> otherPlugins, PrintStream out) {
        this.pluginManager = new PluginManager(otherPlugins);
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) {
        line = ChatColor.stripColor(line);
        lines.add(line);
        if (out != null) out.println(line);
    }

    public void error(String where, Throwable t) {
        Throwable cause = t.getCause() != null && t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
        errors.add(cause);
        print("[console] error in " + where + ": " + cause);
        if (out != null) cause.printStackTrace(out);
    }

    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Messenger getMessenger() { return messenger; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public Map<String, Player> players() { return players; }
    public Map<String, PluginCommand> commands() { return commands; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public World world() { return world; }
    /**
     * Fixed strings here, where a running server reports its own build.
     */
    public String getBukkitVersion() { return "1.16.5-R0.1-SNAPSHOT"; }
    public String getVersion() { return "git-Spigot-stand-in (MC: 1.16.5)"; }

    /** A player connects: PlayerJoinEvent at the world's spawn. */
    public Player join(String name, boolean op) {
        Player player = new Player(name, op, new Location(world, 0.5, 64, 0.5));
        players.put(name, player);
        print("[console] " + name + " joined" + (op ? " as op" : ""));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** A player disconnects: PlayerQuitEvent, then it is gone. */
    public void quit(Player player) {
        if (!player.isOnline()) return;
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        players.remove(player.getName());
        print("[console] " + player.getName() + " left");
    }

    /** Runs a plugin command, or prints any other command line. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] split = line.trim().split(" +");
        String label = split[0].toLowerCase();
        for (PluginCommand command : commands.values()) {
            if (command.getName().equals(label) || command.getAliases().contains(label)) {
                String[] args = java.util.Arrays.copyOfRange(split, 1, split.length);
                try {
                    // The executor's boolean result is ignored and no permission check runs first,
                    // while Bukkit's PluginCommand tests the command permission and sends the
                    // usage text when the executor returns false.
                    command.getExecutor().onCommand(sender, command, label, args);
                } catch (RuntimeException e) {
                    // The exception is recorded and the call still returns true, whereas Bukkit
                    // wraps it in a CommandException and throws it to the caller.
                    error("command /" + line, e);
                }
                return true;
            }
        }
        if (sender == console) print("[console] command: " + line);
        else sender.sendMessage("No such command: /" + line);
        return false;
    }
}
