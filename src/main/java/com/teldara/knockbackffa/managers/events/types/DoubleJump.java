package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.managers.events.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.util.Vector;

/**
 * While active, players who were in the game at the start can jump once in midair by pressing the
 * flight toggle, and landing gives them the jump back.
 */
public class DoubleJump extends Event {

    // whether this event is active or not
    private boolean active  = false;
    // List for the people in the game when the DoubleJump event starts
    private ArrayList<UUID> people;
    private ArrayList<UUID> nofinished;
    // HashMap to store the cooldown for each player (cooldown between double jumps)
    private HashMap<Player, Boolean> cooldown;
    // This will store our 'velocity' for the double-jump
    double vel = Main.getInstance().getConfig().getDouble("DoubleJump.Velocity");


    /**
     * DoubleJump constructor
     * @param displayName the name to display
     * @param delay the amount of time to wait until event starts (seconds)
     * @param duration the amount of time to keep the event active (seconds)
     */
    public DoubleJump(final String displayName,
                     final int delay,
                     final int duration)
    {
        super(displayName, delay, duration);
        people = new ArrayList<>();
        nofinished = new ArrayList<>();
        cooldown = new HashMap<>();
    }

    @Override
    protected void playEvent()
    {
        this.active = true;
        Game game = getGame();

        // Adds everyone in the game to the people list
        for (Player player : game.getPlayers()) {
            // Only players in the game at this moment get the double jump.
            people.add(player.getUniqueId());
        }
    }

    @Override
    public void endEvent()
    {
        this.active = false;
        Game game = getGame();
        for (Player player : game.getPlayers()) {
            // Flight is turned off for everyone in the game so that no one keeps allowFlight after
            // the event.
            player.setAllowFlight(false);
            player.setFlying(false);
            if (people.contains(player.getUniqueId())) {
                // remove the player from the double-jump event
                people.remove(player.getUniqueId());
                if (nofinished.contains(player.getUniqueId())) {
                    // remove the player from the nofinished list since the event is over
                    nofinished.remove(player.getUniqueId());
                    // remove the double-jump cooldown from the player
                    cooldown.remove(player);
                }

            }
        }
        // Players who left the game during the event lose the double jump too.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (people.contains(player.getUniqueId()) && player.getGameMode() != GameMode.CREATIVE) player.setAllowFlight(false);
        }
        people.clear();
        cooldown.clear();
    }

    @EventHandler
    public void onDamage(final EntityDamageEvent e) {
        // While the event runs, fall damage is cancelled for any player, so landing from a boosted
        // jump does no harm.
        if (!active || !(e.getEntity() instanceof Player)) return;
        final Player p = (Player) e.getEntity();
        if(e.getCause() == EntityDamageEvent.DamageCause.FALL && p.getType() == EntityType.PLAYER) {
            e.setCancelled(true);
        }
    }


    @EventHandler
    private void onPlayerToggleFlight(final PlayerToggleFlightEvent e) {
        Player p = e.getPlayer();
        final UUID uuid = p.getUniqueId();
        // Check if the player is one of those that flight has been enabled for
        if (!people.contains(uuid)) {
            // Player not enabled for flight. Ignore.
            return;
        }
        if(p.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        // Player is in survival or adventure mode (not allowed for creative use)
        if (cooldown.get(p)) {
            e.setCancelled(true);
            cooldown.put(p, false);
            // The push follows the look direction scaled by vel, with vertical speed forced to 1.
            // For example, vel 1.5 looking level gives horizontal 1.5 and upward 1.
            p.setVelocity(p.getLocation().getDirection().multiply(vel).setY(1));
        }
        // Cancel the Flight function
        p.setAllowFlight(false);
    }

    @EventHandler
    private void onMove(final PlayerMoveEvent e) {
        Player p = e.getPlayer();
        final UUID uuid = p.getUniqueId();
        if (!people.contains(uuid)) {
            return;
        }
        if (p.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        // allowFlight mirrors the flag, and a missing entry counts as false.
        if((cooldown.get(p) != null) && cooldown.get(p)) {
            p.setAllowFlight(true);
        } else {
            p.setAllowFlight(false);
        }
        // Landing sets the flag to true, and allowFlight is turned back on at the next move.
        if(p.isOnGround()) {
            cooldown.put(p, true);
        }

    }

    @EventHandler
    public void onSneak(final PlayerToggleSneakEvent e) {
        Player p = e.getPlayer();
        final UUID uuid = p.getUniqueId();
        // Check if the player is one of those that flight has been enabled for
        if (!people.contains(uuid)) {
            // Player not enabled for flight. Ignore.
            return;
        }
        if (p.getGameMode() == GameMode.CREATIVE) {
            // Player is in creative mode, ignore the rest.
            return;
        }
        // Sneaking in midair after the jump has been used stops all motion.
        if (!p.isOnGround() && (cooldown.get(p) != null) && !cooldown.get(p)) {
            // Player is not on the ground & cooldown is not over
            p.setVelocity(new Vector());
        }
    }

}
