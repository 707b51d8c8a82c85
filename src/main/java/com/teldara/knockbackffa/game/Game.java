/*
 * Holds the state of one KnockbackFFA game: the joined players, players whose BungeeCord transfer
 * is pending, a list of GameBlock entries, the lobby and leave locations, lobby items and shared
 * kit items. setup must succeed before joinGame accepts anyone; it reads the config and rebuilds
 * the map list in the GameMapManager, and on a repeat call it first sends everyone out through
 * leaveGame. joinGame backs up the inventory outside bungee mode, clears it, and sends the player
 * either to the lobby with lobby items or straight to the current map with the kit. leaveGame
 * undoes this and either restores the inventory or transfers the player to the return server.
 * Bound checks and spawn fallbacks always use the map currently selected in the map manager.
 */
package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.managers.CooldownManager;
import com.teldara.knockbackffa.managers.InventoryManager;
import com.teldara.knockbackffa.managers.kits.Kit;
import com.teldara.knockbackffa.managers.kits.KitManager;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.json.JSONException;
import org.json.JSONObject;

public class Game {

    /**
     * players holds everyone in the game; leaving holds bungee-mode players whose server transfer
     * is pending, and leaveGame ignores anyone in it.
     */
    private final List<Player> players = new ArrayList<>(), leaving = new ArrayList<>();
    private final ArrayList<GameBlock> blocks = new ArrayList<>();
    /**
     * Both are stored centered on their block; lobby stays null when GameLobby is not configured,
     * and hasLobby, getLobby and joinGame branch on that.
     */
    private Location leave, lobby;
    /**
     * Loaded only when a lobby is configured, and each may still be null when its config entry
     * fails to load in GameItem.get.
     */
    private GameItem playItem, settingsItem, leaveItem;
    private final CooldownManager cooldownManager;
    private final GameMapManager mapManager;
    private final GameBoardTask boardTask;
    /**
     * Built once per Game from lang names with fallbacks, then placed into fixed kit slots by
     * giveKit.
     */
    public ItemStack bow, arrow, speed, plate, pearl;
    /**
     * setup becomes true only at the end of a complete setup(); bungeeCord sends leaving players
     * to another server instead of to a leave location.
     */
    private boolean setup = false, bungeeCord = false;
    /**
     * Server name passed to Utils.connect on leave; read from config only in bungee mode.
     */
    private String bungeeReturn = "Lobby";
    private final Main plugin;

    public Game(Main plugin) {
        this.plugin = plugin;
        this.boardTask = new GameBoardTask(plugin);
        this.mapManager = new GameMapManager();
        this.cooldownManager = new CooldownManager();
        bow = Utils.buildItem(Main.getInstance().getLang().getString("BowItemName", "&4&lBow"), UMaterial.BOW, 1, 0, "ARROW_KNOCKBACK:2");
        plate = Utils.buildItem(Main.getInstance().getLang().getString("PlateItemName", "&b&lJump Plate"), UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE, 1, 0);
        speed = Utils.buildItem(Main.getInstance().getLang().getString("SpeedItemName", "&6&lSpeed"), UMaterial.FEATHER, 1, 0);
        pearl = Utils.buildItem(Main.getInstance().getLang().getString("PearlItemName", "&2&lPearl"), UMaterial.ENDER_PEARL, 1, 0);
        arrow = Utils.buildItem(Main.getInstance().getLang().getString("ArrowItemName", "&7&lArrow"), UMaterial.ARROW, 1, 0);
    }

    /**
     * Order matters: bungee settings are read first because the leave-location check depends on
     * them, and current players are removed before maps are rebuilt. Each early return leaves
     * setup false, so joinGame refuses players. A map entry that is not valid JSON throws
     * JSONException before setup is set.
     */
    public void setup() throws JSONException {
        this.bungeeCord = plugin.getConfig().getBoolean("BungeeCord.Enabled", false);
        if (bungeeCord) {
            this.bungeeReturn = plugin.getConfig().getString("BungeeCord.Return", "Lobby");
        }
        if (setup) { // Reload compatible
            // Iterates a copy because leaveGame removes each player from players, which would
            // otherwise break the loop with ConcurrentModificationException.
            for (Player player : new HashSet<>(players)) {
                leaveGame(player, false);
            }
        }
        // Without bungee, leaving players need somewhere to go, so a missing GameLeave aborts
        // setup.
        if (!bungeeCord && !plugin.getConfig().contains("GameLeave")) {
            Utils.log("&cERROR: Leave location was not found! &bTIP: Required only if you do not use the bungee mode! &7/kbffa setleave ");
            this.setup = false;
            return;
        }
        // Deleting the last map leaves an empty GameMaps section behind.
        if (!plugin.getConfig().contains("GameMaps") || plugin.getConfig().getConfigurationSection("GameMaps").getKeys(false).isEmpty()) {
            Utils.log("&cERROR: Not maps found! &bTIP: Get the map tool and create new map!");
            this.setup = false;
            return;
        }

        // Each map is a JSON string under GameMaps.<key>. The maps are read anew, so a map removed
        // from the config leaves the rotation, and config order becomes rotation order.
        mapManager.getMaps().clear();
        for (String key : plugin.getConfig().getConfigurationSection("GameMaps").getKeys(false)) {
            final JSONObject jsonObject = new JSONObject(plugin.getConfig().getString("GameMaps." + key));
            mapManager.getMaps().put(key, new GameMap(jsonObject));
        }

        if (plugin.getConfig().contains("GameLobby")) {
            // The 0.5 offsets center on the block and 0.2 lifts slightly; a stored 10, 64, -3
            // becomes 10.5, 64.2, -2.5.
            this.lobby = Utils.locFromString(plugin.getConfig().getString("GameLobby")).add(0.5, 0.2, 0.5);
            this.playItem = GameItem.get("PlayItem");
            this.settingsItem = GameItem.get("SettingsItem");
            this.leaveItem = GameItem.get("LeaveItem");
        }
        if (plugin.getConfig().contains("GameLeave")) {
            this.leave = Utils.locFromString(plugin.getConfig().getString("GameLeave")).add(0.5, 0.2, 0.5);
        } else {
            // Bungee mode without GameLeave falls back to the spawn of the map selected at this
            // moment; the value is not updated when the map changes later.
            this.leave = mapManager.get().getSpawnLoc();
        }
        this.setup = true;
    }

    // -------------------------------------------------------------
    // PRIMARY GAME METHODS

    public boolean isSetup() {
        return setup;
    }

    /**
     * A duplicate join is refused with a message. Before setup, in bungee mode a player without
     * kbffa.admin is kicked, while anyone else only gets a message.
     */
    public void joinGame(Player player) {
        if (players.contains(player)) {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("Already_in_game")));
            return;
        }
        if (!setup) {
            if (bungeeCord && !player.hasPermission("kbffa.admin")) {
                player.kickPlayer(Main.getPrefix() + Utils.color("&cERROR: The game is not configured!"));
            } else {
                player.sendMessage(Main.getPrefix() + Utils.color("&cERROR: The game is not configured! &bTIP: Check your console for more details!"));
            }
            return;
        }

        players.add(player);
        // Backup happens only outside bungee mode, matching leaveGame, which restores only outside
        // bungee mode.
        if (!bungeeCord) {
            InventoryManager.getInstance().backupInv(player);
        }

        player.closeInventory();
        player.setGameMode(GameMode.SURVIVAL);
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        if (lobby != null) {
            giveLobbyItems(player);
            // The teleport runs 3 ticks later through the scheduler rather than at once.
            Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> player.teleport(lobby), 3);
        } else {
            giveKit(player);
            // With no lobby the kit is handed out immediately, so the deployed flag is set here;
            // leaveGame clears it.
            plugin.getDB().getCache(player).setKitDeployed(true);
            Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> player.teleport(mapManager.get().getSpawnLoc()), 3);
        }

        if (Main.getInstance().getConfig().getBoolean("Settings.Scoreboard", false)) {
            boardTask.create(player);
        }

        if (plugin.getConfig().getBoolean("Settings.ShowJoinLeaveMessages", false)) {
            // The joiner is already in players, so they receive their own join message too.
            for (Player all : Main.getInstance().getGame().getPlayers()) {
                all.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("Join_game").replace("<player>", player.getName())));
            }
        }
    }

    /**
     * quit marks a player who is disconnecting: in bungee mode no transfer is started for them.
     * The leave message goes out before removal, so the leaver sees it as well; a player not in
     * the game only gets Not_in_game.
     */
    public void leaveGame(Player player, boolean quit) {
        if (leaving.contains(player)) {
            return;
        }

        if (players.contains(player)) {
            if (plugin.getConfig().getBoolean("Settings.ShowJoinLeaveMessages", false)) {
                for (Player all : Main.getInstance().getGame().getPlayers()) {
                    all.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("Left_game").replace("<player>", player.getName())));
                }
            }

            if (Main.getInstance().getConfig().getBoolean("Settings.Scoreboard", false)) {
                boardTask.remove(player);
            }

            player.closeInventory();
            plugin.getDB().getCache(player).setKitDeployed(false);
            // Bungee players are moved to the lobby, or the current map spawn, while the transfer
            // runs; others go to the leave location.
            player.teleport(bungeeCord ? getLobby() : leave);
            players.remove(player);

            if (bungeeCord) {
                if (quit) {
                    return;
                }

                // Marking the player makes further leaveGame calls return early while the transfer
                // is pending.
                leaving.add(player);
                Utils.connect(player, bungeeReturn);

                // bungeecord return fail safe
                Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
                    // Runs 100 ticks later (about 5 seconds at 20 ticks per second) and kicks only
                    // if the player is still online and rmLeaving was not called for them.
                    if (player.isOnline() && leaving.contains(player)) {
                        player.kickPlayer(Utils.color("&cBungeecord &f/leave &cconnection timeout. &2Please rejoin!"));
                    }
                }, 100);
            } else {
                // Restores the inventory saved by joinGame.
                InventoryManager.getInstance().restoreInv(player);
            }
        } else {
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("Not_in_game")));
        }
    }

    /**
     * The kit id comes from the player's cache; an unknown id is reset to default in the cache,
     * and if no default kit exists the player gets nothing.
     */
    public void giveKit(Player player) {
        final Cache cache = Main.getInstance().getDB().getCache(player);
        Kit kit = KitManager.getInstance().getKit(cache.getKit());
        if (kit == null) {
            cache.setKit("default");
            kit = KitManager.getInstance().getKit("default");
        }

        if (kit != null) {
            kit.give(player);
            // Fixed slots are filled after kit.give and overwrite whatever the kit put there: 2
            // bow, 3 a plain arrow, 6 plate, 7 speed, 8 pearl, and 9, the first slot past the
            // hotbar, the named arrow.
            player.getInventory().setItem(2, Main.getInstance().getGame().bow);
            player.getInventory().setItem(3, new ItemStack(Material.ARROW));

            player.getInventory().setItem(6, Main.getInstance().getGame().plate);
            player.getInventory().setItem(7, Main.getInstance().getGame().speed);
            player.getInventory().setItem(8, Main.getInstance().getGame().pearl);
            player.getInventory().setItem(9, Main.getInstance().getGame().arrow);
        }
    }

    /**
     * The play, settings and leave items are placed. Entries that failed to load are null and
     * skipped.
     */
    public void giveLobbyItems(Player player) {
        // Slots come from GameItem.get and are already zero-based.
        if (playItem != null)
            player.getInventory().setItem(playItem.getSlot(), playItem.getItem());
        if (settingsItem != null)
            player.getInventory().setItem(settingsItem.getSlot(), settingsItem.getItem());
        if (leaveItem != null)
            player.getInventory().setItem(leaveItem.getSlot(), leaveItem.getItem());
        player.updateInventory();
    }

    /**
     * True when the location is above the current map's PvP area top Y; a Y equal to either bound
     * counts as inside, and the Player overloads delegate here.
     */
    public boolean isOverHighBound(Location location) {
        return location.getY() > mapManager.get().getPvpArea().getUpperY();
    }

    public boolean isOverLowBound(Location location) {
        return location.getY() < mapManager.get().getPvpArea().getLowerY();
    }


    /**
     * Sends msg as given, with no prefix or color conversion, to players in the game only.
     */
    public void broadcast(String msg) {
        for (Player player : players) {
            player.sendMessage(msg);
        }
    }

    //-------------------------------------------------------------
    // ESSENTIAL VOID DEATH

    public boolean isOverHighBound(Player player) {
        return isOverHighBound(player.getLocation());
    }

    public boolean isOverLowBound(Player player) {
        return isOverLowBound(player.getLocation());
    }

    //-------------------------------------------------------------
    // GETTER AND CHECKER METHODS

    public List<Player> getPlayers() {
        // Returns the live list, so changes made by callers affect the game directly.
        return players;
    }

    public List<Player> getLeaving() {
        return leaving;
    }

    public ArrayList<GameBlock> getBlocks() {
        return blocks;
    }

    public Location getLeave() {
        return leave;
    }

    /**
     * Falls back to the current map's spawn when no lobby is configured; leaveGame uses this in
     * bungee mode.
     */
    public Location getLobby() {
        return lobby != null ? lobby : mapManager.get().getSpawnLoc();
    }

    public boolean hasLobby() {
        return lobby != null;
    }

    public GameItem getLeaveItem() {
        return leaveItem;
    }

    public GameItem getSettingsItem() {
        return settingsItem;
    }

    public GameItem getPlayItem() {
        return playItem;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public GameMapManager getMapManager() {
        return mapManager;
    }

    public GameMapTask getMapTask() {
        return mapManager.getMapTask();
    }

    public GameMapPoll getMapPoll() {
        return mapManager.getMapPoll();
    }

    public GameBoardTask getBoardTask() {
        return boardTask;
    }

    public boolean isBungeeCord() {
        return bungeeCord;
    }

    public String getBungeeReturn() {
        return bungeeReturn;
    }

    public boolean contains(Player player) {
        return players.contains(player);
    }

    public boolean leaving(Player player) {
        return leaving.contains(player);
    }

    /**
     * Clears the leaving mark, which stops the kick in leaveGame's delayed check.
     */
    public void rmLeaving(Player player) {
        leaving.remove(player);
    }

}
