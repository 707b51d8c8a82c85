/*
 * Handles arrows shot by players while the game is set up. A shot is cancelled while the cooldown
 * manager reports no bow for the shooter. Otherwise, for in-game players who are not in creative,
 * the shot draws the trail from the player's cached trail setting behind the arrow and starts a
 * bow cooldown. A once-a-second task then shows the seconds left as the bow's stack size, and
 * hands back a bow and an arrow when the count ends. That task and the cooldown manager's hasBow,
 * addBowCooldown and removeBowCooldown calls decide when the next shot is allowed.
 */
package com.teldara.knockbackffa.listeners;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.managers.trails.Trail;
import com.teldara.knockbackffa.managers.trails.TrailManager;
import com.teldara.knockbackffa.utility.ActionBar;
import com.teldara.knockbackffa.utility.ParticleEffect;
import com.teldara.knockbackffa.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("deprecation")
public class ProjectileListener implements Listener {

    private Main plugin;
    private List<Color> colors;

    /**
     * Keeps the plugin for game, database and language lookups, and fills the color list with
     * seventeen of Bukkit's named colors.
     */
    public ProjectileListener(Main plugin) {
        this.plugin = plugin;
        this.colors = new ArrayList<>();
        colors.add(Color.AQUA);
        colors.add(Color.BLACK);
        colors.add(Color.BLUE);
        colors.add(Color.FUCHSIA);
        colors.add(Color.GRAY);
        colors.add(Color.GREEN);
        colors.add(Color.LIME);
        colors.add(Color.MAROON);
        colors.add(Color.NAVY);
        colors.add(Color.OLIVE);
        colors.add(Color.ORANGE);
        colors.add(Color.PURPLE);
        colors.add(Color.RED);
        colors.add(Color.SILVER);
        colors.add(Color.TEAL);
        colors.add(Color.WHITE);
        colors.add(Color.YELLOW);
    }

    /**
     * With ignoreCancelled set, this runs only for launches that no earlier listener has
     * cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onProjLaunch(ProjectileLaunchEvent e) {
        // Until the game is set up, every launch passes untouched.
        if (!plugin.getGame().isSetup()) return;

        final Projectile proj = e.getEntity();

        if (proj instanceof Arrow && proj.getShooter() instanceof Player) { // If the projectile is an arrow and its shooter is a player.
            final Player player = (Player) proj.getShooter();
            int slot = player.getInventory().first(Material.BOW);

            // hasBow returning false stands for a running cooldown, so the arrow is stopped before
            // it flies and no new cooldown is started.
            if (!Main.getInstance().getGame().getCooldownManager().hasBow(player)) {
                e.setCancelled(true);
                return;
            }

            // Creative players and players outside the game keep shooting freely, with no trail
            // and no cooldown.
            if ((player.getGameMode() != GameMode.CREATIVE) && (plugin.getGame().contains(player))) {
                Trail trail = TrailManager.getInstance().getTrail(plugin.getDB().getCache(player).getTrail());

                // When the cached trail name matches no trail, the method returns here, before the
                // cooldown below is registered.
                if (trail == null) return;

                final ParticleEffect particleEffect = trail.getEffect();
                // Trails are compared by name, so a NONE trail schedules no particle task at all.
                if (!ParticleEffect.NONE.getName().equals(particleEffect.getName())) {
                    showTrail(particleEffect, proj);
                }

                // The cooldown is registered first. The bow stack is then set to 10 with a glow
                // enchantment, so the item itself shows the countdown.
                Main.getInstance().getGame().getCooldownManager().addBowCooldown(player);
                player.getInventory().getItem(slot).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
                player.getInventory().getItem(slot).setAmount(10);
                ActionBar.sendActionbar(player, Utils.color(Main.getInstance().getLang().getString("Bow_cooldown")));
                // Runs every 20 ticks, starting at once. At run 0 it shows 10 and i becomes 9, and
                // at run 9 it shows 1 and i becomes 0. Run 10 restores the bow, so the wait is
                // about ten seconds.
                new BukkitRunnable() {
                    int i = 10;

                    @Override
                    public void run() {
                        // If the player leaves, the cooldown entry is dropped so that it does not
                        // outlive the session.
                        if (player == null || !player.isOnline()) {
                            Main.getInstance().getGame().getCooldownManager().removeBowCooldown(player);
                            cancel();
                            return;
                        }
                        // hasBow turning true while counting means the cooldown was cleared
                        // elsewhere, so this task stops without touching the inventory.
                        if (Main.getInstance().getGame().getCooldownManager().hasBow(player) && i > 0) {
                            cancel();
                            return;
                        }
                        // The count still runs down while the bow is out of the inventory, and at
                        // its end the cooldown is cleared without a new bow.
                        if (!player.getInventory().contains(Material.BOW)) {
                            if (i-- > 0) return;
                            Main.getInstance().getGame().getCooldownManager().removeBowCooldown(player);
                            cancel();
                            return;
                        }
                        // Every counting run strips all arrows from the inventory. An arrow is
                        // given back only when the count ends.
                        if (player.getInventory().contains(Material.ARROW)) {
                            player.getInventory().remove(Material.ARROW);
                        }
                        int slot = player.getInventory().first(Material.BOW);
                        ItemStack bow = player.getInventory().getItem(slot);
                        if (i > 0) {
                            bow.setAmount(i);
                            if (!bow.containsEnchantment(Enchantment.DURABILITY)) {
                                bow.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
                            }
                            player.updateInventory();

                            i--;

                            return;
                        }
                        // The restored bow and arrow go into fixed hotbar slots 2 and 3, not into
                        // the slot where the bow was found.
                        player.getInventory().setItem(2, Main.getInstance().getGame().bow);
                        player.getInventory().setItem(3, new ItemStack(Material.ARROW));
                        player.updateInventory();

                        ActionBar.sendActionbar(player, Utils.color(Main.getInstance().getLang().getString("Bow_recharged")));
                        Main.getInstance().getGame().getCooldownManager().removeBowCooldown(player);
                        cancel();
                    }
                }.runTaskTimer(Main.getInstance(), 0L, 20L);
            }
        }
    }

    /**
     * Does nothing once the projectile has landed or died. Any exception thrown while scheduling
     * is caught and logged as an unsupported particle.
     */
    private void showTrail(ParticleEffect particleEffect, Projectile projectile) {
        try {
            if (projectile.isOnGround() || projectile.isDead()) return;
            // Delayed by one tick, on the server thread. On 1.8–1.12, non-note effects call
            // showTrail again from inside the task, so a particle is drawn every tick until the
            // landing check above stops it. Other versions and NOTE draw only once.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new BukkitRunnable() {
                @Override
                public void run() {
                    Location loc = projectile.getLocation();
                    Random rnd = new Random();

                    // The server version is detected by substring checks on Bukkit's version
                    // string.
                    if (Bukkit.getBukkitVersion().contains("1.8") || Bukkit.getBukkitVersion().contains("1.9") || Bukkit.getBukkitVersion().contains("1.10") || Bukkit.getBukkitVersion().contains("1.11") || Bukkit.getBukkitVersion().contains("1.12")) {
                        // Note trails draw two notes per run, each with a random note color from 0
                        // to 24. Each note is placed 0 to 1 block above the arrow. A coin flip
                        // shifts X and Z either into [0.2, 1.2) or into [-0.2, 0.8).
                        if (ParticleEffect.NOTE.getName().equals(particleEffect.getName())) {
                            double random = Math.random();
                            if (random >= 0.5) {
                                for (int i = 0; i < 2; i++)
                                    ParticleEffect.NOTE.display(new ParticleEffect.NoteColor(rnd.nextInt(25)), projectile.getLocation().clone().add(Math.random() + 0.2, Math.random(), Math.random() + 0.2), 256.0);
                            } else {
                                for (int i = 0; i < 2; i++)
                                    ParticleEffect.NOTE.display(new ParticleEffect.NoteColor(rnd.nextInt(25)), projectile.getLocation().clone().add(Math.random() - 0.2, Math.random(), Math.random() - 0.2), 256.0);
                            }
                        } else {
                            // Offsets 0, speed 0, one particle, visible within 256 blocks.
                            particleEffect.display(0, 0, 0, 0, 1, loc, 256);
                            showTrail(particleEffect, projectile);
                        }

                    } else if (ParticleEffect.REDSTONE.getName().equals(particleEffect.getName())) {
                        // Draws 20 red dust particles of size 3, spread 0.3 on X and Y and 3 on Z.
                        loc.getWorld().spawnParticle(Particle.REDSTONE, loc, 20, 0.3F, 0.3F, 3, new Particle.DustOptions(Color.RED, 3));
                    } else {
                        // The trail's enum name must match a Bukkit Particle constant. The
                        // trailing 3 is passed as the particle speed.
                        loc.getWorld().spawnParticle(Particle.valueOf(particleEffect.name()), loc, 20, 0.3F, 0.3F, 3, 3);
                    }
                }
            }, 1);
        } catch (Exception ignored) {
            Utils.log("This particle is not supported in this version!");
        }
    }
}
