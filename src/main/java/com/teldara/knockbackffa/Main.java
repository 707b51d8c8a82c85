/*
 * Starts and stops the plugin, and holds the shared objects that other classes reach through the
 * static getInstance. onEnable builds them in dependency order: the three YAML configs, the
 * database, the game and its maps, the content managers, the listeners, the command, the
 * placeholder hooks, and last the NPCs. onDisable undoes that work, and each step there is guarded
 * because onEnable may have stopped part way. The getters hand out the objects onEnable created,
 * so they return null before it has run.
 */
package com.teldara.knockbackffa;

import com.teldara.knockbackffa.api.MVdWPlaceholderAPI;
import com.teldara.knockbackffa.api.PlaceholderAPI;
import com.teldara.knockbackffa.commands.CmdExecutor;
import com.teldara.knockbackffa.config.Config;
import com.teldara.knockbackffa.database.Database;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.listeners.ChatListener;
import com.teldara.knockbackffa.listeners.CitizensListener;
import com.teldara.knockbackffa.listeners.CraftListener;
import com.teldara.knockbackffa.listeners.DamageListener;
import com.teldara.knockbackffa.listeners.DeathListener;
import com.teldara.knockbackffa.listeners.InteractListener;
import com.teldara.knockbackffa.listeners.JoinListener;
import com.teldara.knockbackffa.listeners.KillEffectsListener;
import com.teldara.knockbackffa.listeners.MoveListener;
import com.teldara.knockbackffa.listeners.ProjectileListener;
import com.teldara.knockbackffa.listeners.SetupListener;
import com.teldara.knockbackffa.listeners.WorldListener;
import com.teldara.knockbackffa.managers.blockanimations.BlockManager;
import com.teldara.knockbackffa.managers.elo.RankManager;
import com.teldara.knockbackffa.managers.events.EventManager;
import com.teldara.knockbackffa.managers.killeffects.KillEffectManager;
import com.teldara.knockbackffa.managers.killsounds.KillSoundManager;
import com.teldara.knockbackffa.managers.kits.KitManager;
import com.teldara.knockbackffa.managers.trails.TrailManager;
import com.teldara.knockbackffa.npc.NPCController;
import com.teldara.knockbackffa.utility.APIUtils;
import com.teldara.knockbackffa.utility.Menu;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.JSONException;

/**
 * The plugin's main class. onEnable and onDisable run again on /kbffa reload, so each builds or
 * tears down everything it owns.
 */
public class Main extends JavaPlugin {

    /**
     * Set as the first step of onEnable, because the Config constructor and the managers call
     * getInstance while they are being built.
     */
    private static Main instance;
    /**
     * Static, so onDisable checks it for null in case onEnable never reached its creation.
     */
    private static NPCController npcController;

    /**
     * Backed by config.yml, lang.yml and npc.yml in the data folder, since Config appends ".yml"
     * to the name it is given.
     */
    private Config config, lang, npc;
    private Database database;
    private Game game;
    /**
     * True once the PlaceholderAPI expansion is registered; the board then runs its placeholders.
     */
    public boolean papi = false;

    @Override
    public void onEnable() {
        // Must precede the Config constructors below, which call Main.getInstance() for the data
        // folder and the jar resource.
        instance = this;
        config = new Config("config");
        lang = new Config("lang");
        npc = new Config("npc");
        // The constructor opens the SQLite file and creates the KBFFA_data table if it is missing.
        database = new Database(this);
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        game = new Game(this);
        // A map that fails to parse is only logged, so the plugin still finishes enabling without
        // it.
        try {
            game.setup();
        } catch (JSONException e) {
            Utils.log("&cERROR: A map could not be read: &f" + e.getMessage());
        }

        // These run after lang is loaded because item names and lore come from it, as the
        // KillEffect constructor shows; each load call rebuilds its list, so a reload does not
        // duplicate entries.
        KitManager.getInstance().loadKits();
        BlockManager.getInstance().loadBlocks();
        TrailManager.getInstance().loadTrails();
        KillEffectManager.getInstance().loadKillEffects();
        KillSoundManager.getInstance().loadKillSounds();
        EventManager.getInstance().loadEvents();
        RankManager.getInstance().loadRanks();

        PluginManager pm = getServer().getPluginManager();
        // Database is a listener itself. It creates caches on join at LOWEST priority and saves
        // them on quit at MONITOR priority, so its join handler runs before the game's listeners,
        // whatever order they are registered in.
        pm.registerEvents(database, this);
        pm.registerEvents(new ChatListener(this), this);
        pm.registerEvents(new CraftListener(this), this);
        pm.registerEvents(new DamageListener(this), this);
        pm.registerEvents(new DeathListener(this), this);
        pm.registerEvents(new InteractListener(this), this);
        pm.registerEvents(new JoinListener(this), this);
        pm.registerEvents(new KillEffectsListener(this), this);
        pm.registerEvents(new MoveListener(this), this);
        pm.registerEvents(new ProjectileListener(this), this);
        pm.registerEvents(new SetupListener(this), this);
        pm.registerEvents(new WorldListener(this), this);
        pm.registerEvents(new Menu.Events(), this);
        if (APIUtils.isCitizens()) {
            pm.registerEvents(new CitizensListener(), this);
        }

        getCommand("kbffa").setExecutor(new CmdExecutor());

        // The && short-circuits, so the expansion is built and registered only when PlaceholderAPI
        // is enabled; papi stays false if register() returns false.
        papi = pm.isPluginEnabled("PlaceholderAPI") && new PlaceholderAPI().register();
        if (pm.isPluginEnabled("MVdWPlaceholderAPI")) {
            new MVdWPlaceholderAPI().register();
        }

        // Created even without Citizens, so getNpcController is not null after enable; only the
        // spawning needs Citizens.
        npcController = new NPCController();
        if (APIUtils.isCitizens()) {
            npcController.spawnAll();
        }
    }

    /**
     * Players leave the game with their inventories back, caches are saved, placed blocks reset,
     * NPCs removed, and this plugin's listeners and the game's timers stopped.
     */
    @Override
    public void onDisable() {
        // game is still null if onEnable failed before creating it.
        if (game != null) {
            // Loops over a copy so that leaveGame can change the game's player list without
            // breaking the loop.
            for (Player player : new ArrayList<>(game.getPlayers())) {
                game.leaveGame(player, false);
            }
            game.getBoardTask().cancel();
            if (game.getMapTask().getTimer() > 0) {
                game.getMapTask().cancel();
            }
            game.getMapPoll().reset();
        }
        if (BlockManager.getInstance().getBlockAnimTask() != null) {
            BlockManager.getInstance().getBlockAnimTask().resetAll();
        }
        if (npcController != null) {
            npcController.removeAll();
        }
        // close writes every loaded cache back before it closes the connection.
        if (database != null) {
            database.close();
        }
        // Drops every listener this plugin registered, so the next onEnable on reload does not add
        // second copies.
        HandlerList.unregisterAll(this);
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * Reads "Prefix" from lang.yml, falls back to an empty string, and translates its colour
     * codes.
     */
    public static String getPrefix() {
        return Utils.color(instance.getLang().getString("Prefix", ""));
    }

    public static NPCController getNpcController() {
        return npcController;
    }

    /**
     * Overrides JavaPlugin's getConfig with the plugin's own Config, which extends
     * YamlConfiguration, so callers get its reload and save methods.
     */
    @Override
    public Config getConfig() {
        return config;
    }

    public Config getLang() {
        return lang;
    }

    public Config getNPC() {
        return npc;
    }

    public Game getGame() {
        return game;
    }

    public Database getDB() {
        return database;
    }
}
