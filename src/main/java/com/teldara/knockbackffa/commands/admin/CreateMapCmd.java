/*
 * Creates a game map from the two corners a player selected with the map tool, using the player's
 * current position as the spawn. The corners come from SetupListener's per-player POINT1 and
 * POINT2 maps. The new GameMap is added to the live map manager when one exists, then stored in
 * the config as a JSON string under GameMaps.<name>, saved, and the player's selections are
 * cleared.
 */
package com.teldara.knockbackffa.commands.admin;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.commands.BaseCommand;
import com.teldara.knockbackffa.game.GameMap;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.listeners.SetupListener;
import com.teldara.knockbackffa.utility.Cuboid;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.json.JSONException;

/**
 * Command to create a new map.
 */
public class CreateMapCmd implements BaseCommand {
    private final Main plugin = Main.getInstance();

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) return;

        Player p = (Player) sender;

        if (args.length == 0) {
            p.sendMessage(Main.getPrefix() + Utils.color(help()));
            return;
        }

        String name = args[0];

        // Only the config is checked for the name, so a map present in the config but not in the
        // manager still blocks creation.
        if (plugin.getConfig().contains("GameMaps." + name)) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cERROR: Map with the same name already exists."));
            return;
        }

        Location pos1 = SetupListener.POINT1.get(p);
        Location pos2 = SetupListener.POINT2.get(p);

        if (pos1 == null) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cERROR: Select the first position with the map tool!"));
            return;
        }

        if (pos2 == null) {
            p.sendMessage(Main.getPrefix() + Utils.color("&cERROR: Select the second position with the map tool!"));
            return;
        }

        GameMap gameMap = new GameMap(name);
        // The spawn is wherever the admin stands when running the command, not either selected
        // corner.
        gameMap.setSpawnLoc(p.getLocation().clone());
        gameMap.setPvpArea(new Cuboid(pos1, pos2));

        GameMapManager mapManager = plugin.getGame().getMapManager();
        if (mapManager != null) {
            mapManager.getMaps().put(name, gameMap);
        }

        try {
            // If serialization throws, the stack trace is printed and the save below still runs
            // without the new config entry.
            plugin.getConfig().set("GameMaps." + name, gameMap.serialize().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        plugin.getConfig().save();
        plugin.getConfig().reload();

        p.sendMessage(Main.getPrefix() + Utils.color("&aMap: &f" + name + " &aCreated successfully!"));

        // Selections are cleared only after a successful create, so an earlier error keeps them
        // for another try.
        SetupListener.POINT1.remove(p);
        SetupListener.POINT2.remove(p);

    }

    @Override
    public String help() {
        return "&a /kbffa createmap <name>";
    }

    @Override
    public String getPermission() {
        return "kbffa.admin";
    }
}
