/*
 * Guards the world while the game is set up, for players in the game who are not in creative. A
 * placed block is refused at or above the map's PvP ceiling. A pressure plate starts a ten-second
 * cooldown, with its location kept by the cooldown manager so the plate block can be removed
 * later. Any other block is recorded as a GameBlock with the kit's block animation, and the stack
 * can be refilled to 64. Breaking, dropping and picking up items are cancelled for players in or
 * leaving the game, and rain is cancelled in every world.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.game.GameBlock;
import com.teldara.knockbackffa.game.GameMap;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.managers.blockanimations.BlockAnimation;
import com.teldara.knockbackffa.managers.kits.Kit;
import com.teldara.knockbackffa.managers.kits.KitManager;
import com.teldara.knockbackffa.utility.ActionBar;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("deprecation")
public class WorldListener implements Listener {

    private final Main plugin;

    public WorldListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();
        Block block = e.getBlockPlaced();

        // The kit and its animation are looked up before the setup and creative checks, so this
        // happens on every placement.
        Kit kit = KitManager.getInstance().getKit(plugin.getDB().getCache(player).getKit());
        BlockAnimation blockAnimation = kit.getBlockAnimation(player);

        Game game = plugin.getGame();
        if (!game.isSetup() || player.getGameMode() == GameMode.CREATIVE) return;

        if (!game.contains(player)) return;

        GameMapManager mapManager = game.getMapManager();
        GameMap map = mapManager.get();

        // The ceiling is exclusive. With an upper Y of 100, a block at 99 is allowed and one at
        // 100 is refused.
        if (block.getY() >= map.getPvpArea().getUpperY()) {
            e.setBuild(false);
            e.setCancelled(true);
            player.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("Block_OverBound", "&cYou are too high, you cannot place blocks here!")));

            return;
        }

        Material mat = block.getType();

        // hasPlate true means a plate is free to use. The cooldown starts and the plate's location
        // is stored so later code can remove that block.
        if ((mat == UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE.getMaterial()) && (Main.getInstance().getGame().getCooldownManager().hasPlate(player))) {
            Main.getInstance().getGame().getCooldownManager().addPlateCooldown(player);
            Main.getInstance().getGame().getCooldownManager().addPlateBlock(block.getLocation());
            // The held item is replaced with the game's plate item before that stack is marked
            // with a glow and an amount of 10.
            player.setItemInHand(Main.getInstance().getGame().plate);
            int slot = player.getInventory().first(UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE.getMaterial());
            player.getInventory().getItem(slot).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
            player.getInventory().getItem(slot).setAmount(10);

            ActionBar.sendActionbar(player, Utils.color(Main.getInstance().getLang().getString("Plate_cooldown")));
            new BukkitRunnable() {
                // Same countdown as the bow: every 20 ticks, amounts 10 down to 1, then a restore
                // on the eleventh run.
                int i = 10;

                @Override
                public void run() {
                    // On logout the cooldown and plate record are dropped, and the placed plate is
                    // turned back into air.
                    if (player == null || !player.isOnline()) {
                        Main.getInstance().getGame().getCooldownManager().removePlateCooldown(player);
                        Main.getInstance().getGame().getCooldownManager().removePlateBlock(block.getLocation());
                        block.setType(Material.AIR);
                        cancel();
                        return;
                    }
                    // If hasPlate turns true again before the count ends, the placed plate is
                    // cleared and the task stops.
                    if (Main.getInstance().getGame().getCooldownManager().hasPlate(player) && i > 0) {
                        Main.getInstance().getGame().getCooldownManager().removePlateBlock(block.getLocation());
                        block.setType(Material.AIR);
                        cancel();
                        return;
                    }
                    // The count still runs down while the player holds no plate, and at its end
                    // the cooldown is cleared without a new plate.
                    if (!player.getInventory().contains(UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE.getMaterial())) {
                        if (i-- > 0) return;
                        Main.getInstance().getGame().getCooldownManager().removePlateCooldown(player);
                        cancel();
                        return;
                    }
                    int slot = player.getInventory().first(UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE.getMaterial());
                    ItemStack plate = player.getInventory().getItem(slot);
                    if (i > 0) {
                        plate.setAmount(i);
                        if (!plate.containsEnchantment(Enchantment.DURABILITY)) {
                            plate.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
                        }
                        player.updateInventory();

                        i--;

                        return;
                    }
                    // Unlike the bow, the plate is restored into the slot where it was found.
                    player.getInventory().setItem(slot, Main.getInstance().getGame().plate);
                    player.updateInventory();

                    ActionBar.sendActionbar(player, Utils.color(Main.getInstance().getLang().getString("Plate_recharged")));
                    Main.getInstance().getGame().getCooldownManager().removePlateCooldown(player);
                    cancel();
                }
            }.runTaskTimer(Main.getInstance(), 0L, 20L);
        } else if (mat == UMaterial.LIGHT_WEIGHTED_PRESSURE_PLATE.getMaterial()) {
            e.setBuild(false);
            e.setCancelled(true);
        } else {
            // Every other placed block is recorded in the game's block list, together with its
            // owner and animation.
            game.getBlocks().add(new GameBlock(player, blockAnimation, block.getLocation()));

            // Defaults to true when the key is missing. first(item) looks up the held stack, and
            // its amount is reset to 64 in that slot.
            if (plugin.getConfig().getBoolean("Settings.RegenerateBlocks", true)) {
                ItemStack item = player.getItemInHand();
                int slot = player.getInventory().first(item);
                item.setAmount(64);
                player.getInventory().setItem(slot, item);
            }
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Player player = e.getPlayer();

        Game game = plugin.getGame();
        if (!game.isSetup() || player.getGameMode() == GameMode.CREATIVE) return;

        // Players who are leaving count as well, so a block cannot be broken on the way out.
        if (game.leaving(player) || game.contains(player)) {
            e.setCancelled(true);
        }
    }

    /**
     * With ignoreCancelled set, only drops that no earlier listener has cancelled are checked.
     */
    @EventHandler(ignoreCancelled = true)
    public void onDrop(PlayerDropItemEvent e) {
        Player player = e.getPlayer();

        Game game = plugin.getGame();
        if (!game.isSetup() || player.getGameMode() == GameMode.CREATIVE) return;

        if (game.leaving(player) || game.contains(player)) {
            e.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onPickup(PlayerPickupItemEvent e) {
        Player player = e.getPlayer();

        Game game = plugin.getGame();
        if (!game.isSetup() || player.getGameMode() == GameMode.CREATIVE) return;

        if (game.leaving(player) || game.contains(player)) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onRain(WeatherChangeEvent e) {
        // toWeatherState is true only for a change to rain, so clearing weather still goes
        // through. No game or world check is made.
        if (e.toWeatherState()) {
            e.setCancelled(true);
        }
    }

}
