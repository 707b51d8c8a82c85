/*
 * Reloads the plugin in place. It reruns the game setup, cycles the plugin through onDisable and
 * onEnable, and then asks each singleton manager (kits, blocks, trails, kill effects, kill sounds,
 * events, ranks) to load its definitions again. Two success messages and a warning are sent to the
 * sender along the way.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.managers.blockanimations.BlockManager;
import com.teldara.knockbackffa.managers.elo.RankManager;
import com.teldara.knockbackffa.managers.events.EventManager;
import com.teldara.knockbackffa.managers.killeffects.KillEffectManager;
import com.teldara.knockbackffa.managers.killsounds.KillSoundManager;
import com.teldara.knockbackffa.managers.kits.KitManager;
import com.teldara.knockbackffa.managers.trails.TrailManager;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.command.CommandSender;
import org.json.JSONException;

/**
 * Command to reload all plugin configurations.
 */
public class ReloadCmd implements BaseCommand {
    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {

        try {
            // A JSONException from game setup is only printed; the reload continues with the
            // plugin cycle.
            plugin.getGame().setup();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        plugin.onDisable();
        plugin.onEnable();

        sender.sendMessage(Main.getPrefix() + Utils.color("&bGame &aReloaded sucessfully!"));

        // The managers reload after onEnable has run, so they read the configuration as it stands
        // after re-enabling.
        KitManager.getInstance().loadKits();
        BlockManager.getInstance().loadBlocks();
        TrailManager.getInstance().loadTrails();
        KillEffectManager.getInstance().loadKillEffects();
        KillSoundManager.getInstance().loadKillSounds();
        EventManager.getInstance().loadEvents();
        RankManager.getInstance().loadRanks();
        sender.sendMessage(Main.getPrefix() + Utils.color("&bManager´s &aReloaded sucessfully!"));
        sender.sendMessage(Main.getPrefix() + Utils.color("&4Warning: &cSome configuration changes neededs restart the server to take effect!"));

    }

    @Override
    public String help() {
        return "&a /kbffa reload";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
