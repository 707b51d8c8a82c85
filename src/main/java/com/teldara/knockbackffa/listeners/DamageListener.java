/*
 * Two high-priority handlers turn player damage into harmless hits for game members. Players who
 * are leaving have every damage event cancelled. The general handler zeroes damage and cancels it
 * above the height bound, before a kit is deployed or from falls, and can play a blood effect
 * otherwise. The entity handler zeroes damage and cancels the hit when the victim or the player
 * attacker, including the shooter of a projectile, is above the bound.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.UMaterial;
import com.teldara.knockbackffa.utility.Utils;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {

    private final Main plugin;

    public DamageListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onDamage(EntityDamageEvent e) {
        Entity entity = e.getEntity();

        if (!plugin.getGame().isSetup()) return;

        if (entity instanceof Player) {
            Player player = (Player) entity;

            // Leaving players are protected before the membership and creative checks, so this
            // applies to them in any state.
            if (plugin.getGame().leaving(player)) {
                e.setCancelled(true);
                return;
            }
            if (e.isCancelled()) return;
            if (!plugin.getGame().contains(player)) return;
            if (player.getGameMode() == GameMode.CREATIVE) return;

            // The event is kept but deals no health loss; it is cancelled outright only in the
            // cases below.
            e.setDamage(0D);
            boolean cancel = false;

            // Checked in order: above the height bound, then no deployed kit, then fall damage.
            if (plugin.getGame().isOverHighBound(player)) {
                cancel = true;
            } else {
                if (!plugin.getDB().getCache(player).isKitDeployed()) {
                    cancel = true;
                } else {
                    if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
                        cancel = true;
                    }
                }
            }
            if (cancel) {
                e.setCancelled(true);
                return;
            }
            if (!e.isCancelled()) {
                // The blood effect is on unless the setting is explicitly false. STEP_SOUND with
                // the redstone block material plays that block's break effect at the player.
                if (plugin.getConfig().getBoolean("Settings.BloodOnDamage", true)) {
                    player.getWorld().playEffect(player.getLocation(), Effect.STEP_SOUND, UMaterial.REDSTONE_BLOCK.getMaterial());
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onDamage(EntityDamageByEntityEvent e) {
        Entity entity = e.getEntity();

        if (!plugin.getGame().isSetup()) return;

        if (entity instanceof Player) {
            Player player = (Player) entity;

            if (plugin.getGame().leaving(player)) {
                e.setCancelled(true);
                return;
            }
            if (e.isCancelled()) return;
            if (!plugin.getGame().contains(player)) return;
            // Victims without a deployed kit are left untouched by this handler.
            if (!plugin.getDB().getCache(player).isKitDeployed()) return;
            if (player.getGameMode() == GameMode.CREATIVE) return;

            e.setDamage(0D);

            Player damager = null;

            if (e.getDamager() instanceof Player) damager = (Player) e.getDamager();

            // A projectile's shooter counts as the attacker, so an arrow shot by a player is
            // treated like a melee hit from them.
            if (e.getDamager() instanceof Projectile) {
                if (((Projectile) e.getDamager()).getShooter() instanceof Player) {
                    damager = (Player) ((Projectile) e.getDamager()).getShooter();
                }
            }

            boolean hasDamager = damager != null;

            // Either party above the bound cancels the hit. Only a player attacker is told why,
            // using the fallback text when the language key is missing.
            if (plugin.getGame().isOverHighBound(player) || (hasDamager && plugin.getGame().isOverHighBound(damager))) {
                e.setCancelled(true);
                if (hasDamager) {
                    damager.sendMessage(Main.getPrefix() + Utils.color(plugin.getLang().getString("PvP_OverBound", "&cYou are too high, you cannot hit player's here!")));
                }
            }
        }
    }

}
