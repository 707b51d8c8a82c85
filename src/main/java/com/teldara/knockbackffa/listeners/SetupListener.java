/*
 * Lets players with kbffa.admin mark two corner blocks with a configured wand item. A left click
 * on a block stores position 1 and a right click stores position 2, each echoed back with its
 * block coordinates. The positions are kept per player in public static maps for other code to
 * read.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SetupListener implements Listener {
    /**
     * Keyed by player. Each click replaces that player's earlier point, and nothing here removes
     * entries.
     */
    public static final HashMap<Player, Location> POINT1 = new HashMap<>();
    public static final HashMap<Player, Location> POINT2 = new HashMap<>();
    /**
     * Static, and rebuilt from config every time a listener is constructed.
     */
    public static ItemStack WAND_TOOL;

    private final Main plugin;

    public SetupListener(Main plugin) {
        this.plugin = plugin;

        // The material comes from Settings.MapTool through UMaterial.valueOf, which throws for a
        // name with no matching constant.
        WAND_TOOL = Utils.buildItem("&dMap Tool", UMaterial.valueOf(this.plugin.getConfig().getString("Settings.MapTool")), Arrays.asList("&7", "&7- &6Left Click &ePos1.", "&7- &6Right Click &ePos2."));
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // hasItem is checked first so that item is never null when isSimilar runs. isSimilar
        // ignores the stack size.
        if (!event.hasItem() || !item.isSimilar(WAND_TOOL) || !player.hasPermission("kbffa.admin")) return;

        Action action = event.getAction();

        if (action == Action.LEFT_CLICK_BLOCK) {
            // Cancelled so the left click marks a point instead of breaking the block.
            event.setCancelled(true);

            Location location = event.getClickedBlock().getLocation();
            POINT1.put(player, location);
            player.sendMessage(Main.getPrefix() + Utils.color("&bPosition 1 in &8(&fX: " + location.getBlockX() + " Y: " + location.getBlockY() + " Z: " + location.getBlockZ() + "&8)."));
        } else if (action == Action.RIGHT_CLICK_BLOCK) {
            event.setCancelled(true);

            Location location = event.getClickedBlock().getLocation();
            POINT2.put(player, location);
            player.sendMessage(Main.getPrefix() + Utils.color("&bPosition 2 in &8(&fX: " + location.getBlockX() + " Y: " + location.getBlockY() + " Z: " + location.getBlockZ() + "&8)."));
        }
    }
}
