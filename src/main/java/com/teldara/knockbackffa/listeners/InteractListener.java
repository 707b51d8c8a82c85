/*
 * Controls right-click item use and inventory clicks for players in the game, and cancels every
 * interaction of a player marked as leaving. When the cooldown manager's hasSpeed check passes for
 * a feather click, walk speed doubles and a task running once per second counts down on the
 * feather's stack size. At the end it restores normal speed and the game's speed item. Until the
 * kit is deployed, right-clicks are cancelled and matched against the play, settings and leave
 * items. Inventory clicks above the PvP area's upper Y are cancelled, as are right-clicks on armor
 * stands tagged KBFFA_ARMOR.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.database.Cache;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.game.GameMap;
import com.teldara.knockbackffa.game.GameMapManager;
import com.teldara.knockbackffa.menus.SettingsMenu;
import com.teldara.knockbackffa.utility.ActionBar;
import com.teldara.knockbackffa.utility.Sounds;
import com.teldara.knockbackffa.utility.Utils;

import lombok.RequiredArgsConstructor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

@RequiredArgsConstructor
public class InteractListener implements Listener {

    private final Main plugin;

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {

        final Player player = e.getPlayer();
        final Game game = plugin.getGame();

        // The leaving check runs before the setup and membership checks, so it applies whatever
        // the game state.
        if(game.leaving(player)) {
            e.setCancelled(true);
            if(e.hasBlock()) e.setUseInteractedBlock(Event.Result.DENY);
            return;
        }

        if(!game.isSetup() || !game.contains(player) || player.getGameMode() == GameMode.CREATIVE) return;

        // Only right-clicks, in the air or on a block, are handled; left-clicks and physical
        // actions pass through.
        if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        final ItemStack item = e.getItem();

        if(item == null) return;

        if(item.getType() == Material.FEATHER && Main.getInstance().getGame().getCooldownManager().hasSpeed(player)) {

            Main.getInstance().getGame().getCooldownManager().addSpeedCooldown(player);

            int slot = player.getInventory().first(Material.FEATHER);

            player.getInventory().getItem(slot).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
            // A stack size of 10 is the visible start of the countdown, and the enchantment gives
            // the feather a glint. A walk speed of 0.4 is double Bukkit's default of 0.2.
            player.getInventory().getItem(slot).setAmount(10);

            ActionBar.sendActionbar(player, Utils.color(Main.getInstance().getLang().getString("Speed_cooldown")));

            player.setWalkSpeed(0.4f);

            new BukkitRunnable() {

                // i is the number of seconds left. The timer runs every 20 ticks from the first
                // tick, showing 10 down to 1, and restores the feather on the run where i is 0,
                // about 10 seconds in.
                int i = 10;

                @Override
                public void run() {

                    if(player == null || !player.isOnline()) {
                        Main.getInstance().getGame().getCooldownManager().removeSpeedCooldown(player);
                        cancel();
                        return;
                    }

                    // If hasSpeed reports true again while time remains, the task restores normal
                    // speed and stops. It does not give back the feather or remove the cooldown.
                    if(Main.getInstance().getGame().getCooldownManager().hasSpeed(player) && i > 0) {
                        player.setWalkSpeed(0.2f);
                        cancel();
                        return;
                    }

                    // With no feather in the inventory, the countdown still ticks down but shows
                    // nothing; at its end normal speed returns without a new feather.
                    if(!player.getInventory().contains(Material.FEATHER)) {
                        if(i-- > 0) return;
                        player.setWalkSpeed(0.2f);
                        Main.getInstance().getGame().getCooldownManager().removeSpeedCooldown(player);
                        cancel();
                        return;
                    }

                    int slot = player.getInventory().first(Material.FEATHER);
                    ItemStack speed = player.getInventory().getItem(slot);


                    // Each run with time left sets the stack size to i and then decrements it, so
                    // the amount shown matches the seconds remaining.
                    if(i > 0) {

                        if(!speed.containsEnchantment(Enchantment.DURABILITY)) speed.addUnsafeEnchantment(Enchantment.DURABILITY, 1);

                        speed.setAmount(i);

                        player.updateInventory();
                        --i;
                        return;
                    }

                    // The countdown stack is replaced by the game's shared speed item at the
                    // feather's current slot.
                    player.getInventory().setItem(slot, Main.getInstance().getGame().speed);

                    player.updateInventory();

                    player.setWalkSpeed(0.2f);

                    ActionBar.sendActionbar(player, Utils.color(Main.getInstance().getLang().getString("Speed_recharged")));

                    Main.getInstance().getGame().getCooldownManager().removeSpeedCooldown(player);
                    cancel();

                }

            }.runTaskTimer(Main.getInstance(), 0L, 20L);
        }

        Cache c = plugin.getDB().getCache(player);

        // Once the kit is deployed, the lobby-item handling below is skipped and the click acts
        // normally.
        if(c.isKitDeployed()) return;

        e.setCancelled(true);
        if(e.hasBlock()) e.setUseInteractedBlock(Event.Result.DENY);

        // Items are matched with isSimilar, which compares type and meta but not stack size.
        if(game.getPlayItem() != null && game.getPlayItem().getItem().isSimilar(item)) {

            // While the map task is frozen, joining play is refused and only a sound is played.
            if(game.getMapTask().isFreezed()) {
                player.playSound(player.getLocation(), Sounds.CAT_MEOW.bukkitSound(), 2f, 2f);
            } else {

                c.setKitDeployed(true);

                game.giveKit(player);

                player.teleport(game.getMapManager().get().getSpawnLoc());

                player.playSound(player.getLocation(), Sounds.CHICKEN_EGG_POP.bukkitSound(), 2f, 2f);
            }

        } else if(game.getSettingsItem() != null && game.getSettingsItem().getItem().isSimilar(item)) {

            SettingsMenu.MENU.openInventory(player);

        } else if(game.getLeaveItem() != null && game.getLeaveItem().getItem().isSimilar(item)) {

            plugin.getGame().leaveGame(player, false);

        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onInvClick(InventoryClickEvent e) {

        final Player player = (Player) e.getWhoClicked();
        final Game game = plugin.getGame();

        if(game.leaving(player)) {
            e.setCancelled(true);
            return;
        }

        if(!game.isSetup() || !game.contains(player) || player.getGameMode() == GameMode.CREATIVE) return;

        Inventory inventory = e.getClickedInventory();

        // Only clicks in the player's own inventory are considered.
        if(inventory == null || !inventory.equals(player.getInventory())) return;

        final ItemStack item = e.getCurrentItem();

        if(item == null) return;

        GameMapManager mapManager = game.getMapManager();
        GameMap map = mapManager.get();

        // Inventory clicks are cancelled at or above the PvP area's upper Y. Below it, they are
        // allowed.
        if(player.getLocation().getY() >= map.getPvpArea().getUpperY()) e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent e) {

        // Right-clicks are blocked only on armor stands that carry the KBFFA_ARMOR metadata key.
        if(e.getRightClicked() instanceof ArmorStand && e.getRightClicked().hasMetadata("KBFFA_ARMOR")) {
            e.setCancelled(true);
        }
    }
}
