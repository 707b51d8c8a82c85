/*
 * Keeps food full for in-game players. It also checks each move that crosses a block boundary:
 * players at or below the PvP area's lower Y with a kit deployed are killed, and while the map
 * task is frozen players are snapped back to the centre of their block. Players stepping on a
 * light weighted pressure plate are launched and the plate is removed when SlimeJumpPads is on.
 * Ender pearl teleports make the fall distance negative.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.game.GameMap;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.UMaterial;

import lombok.RequiredArgsConstructor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

@RequiredArgsConstructor
public class MoveListener implements Listener {

    private final Main plugin;
    /**
     * The jump pad material is resolved once per listener instead of on every move.
     */
    private final Material jumpadMat = UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE.getMaterial();

    @EventHandler
    public void onHunger(FoodLevelChangeEvent e) {

        if(!plugin.getGame().isSetup()) return;

        if(!(e.getEntity() instanceof Player)) return;

        final Player player = (Player) e.getEntity();

        if(!plugin.getGame().contains(player)) return;

        e.setFoodLevel(20);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onMove(PlayerMoveEvent e) {

        final Player player = e.getPlayer();
        final Game game = plugin.getGame();
        final Block block = e.getTo().getBlock();

        if(!game.isSetup() || !game.contains(player) || player.getGameMode() == GameMode.CREATIVE) return;

        final Location from = e.getFrom(), to = e.getTo();

        // Moves inside the same block, such as head turns or small steps, skip every check below.
        if(from.getBlockX() == to.getBlockX() && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ()) {
            return;
        }

        GameMapManager mapManager = game.getMapManager();
        GameMap map = mapManager.get();

        // e.g. with lowerY 0, reaching block Y 0 kills the player. Without a deployed kit they
        // just return, taking no damage.
        if(to.getBlockY() <= map.getPvpArea().getLowerY() && !player.isDead()) {

            if(plugin.getDB().getCache(player).isKitDeployed())
                player.setHealth(0);

            return;

        } else if(game.getMapTask().isFreezed()) {

            // While frozen, crossing into another X/Z block teleports the player to the centre of
            // the block they came from (floor + 0.5, e.g. x 12.7 becomes 12.5). Y, yaw and pitch
            // are kept, so purely vertical moves are not blocked.
            double x = Math.floor(from.getX());
            double z = Math.floor(from.getZ());

            if(!(Math.floor(to.getX()) == x && Math.floor(to.getZ()) == z)) {

                x += .5;
                z += .5;

                player.teleport(new Location(from.getWorld(), x, from.getY(), z, from.getYaw(), from.getPitch()));
            }

            return;
        }

        if(block.getType().equals(jumpadMat) &&
                plugin.getConfig().getBoolean("Settings.SlimeJumpPads", true)) {

            player.playSound(player.getLocation(), Sounds.FIREWORK_LAUNCH.bukkitSound(), 2f, 0f);
            // The launch uses the look direction times 2, with Y overwritten to 1.3 so every
            // launch has the same upward push.
            player.setVelocity(player.getLocation().getDirection().multiply(2).setY(1.3));
            // The plate is turned to air, so each jump pad is used once.
            block.getLocation().getBlock().setType(Material.AIR);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onTeleport(PlayerTeleportEvent e) {

        final Player player = e.getPlayer();

        if(!plugin.getGame().isSetup() || !plugin.getGame().contains(player))
            return;

        // A fall distance of -999 means the pearl landing, and any fall right after it, adds up
        // without reaching damage.
        if(e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL)
            player.setFallDistance(-999.0f);

    }
}
