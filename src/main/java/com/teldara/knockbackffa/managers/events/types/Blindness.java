package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.managers.events.Event;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Blindness extends Event
{

    private final PotionEffect effect;
    /**
     * The listener stays registered for the whole lifetime, so this flag alone decides whether
     * respawning players are blinded.
     */
    private boolean active;

    public Blindness(final String displayName,
                     final int delay,
                     final int duration)
    {
        super(displayName, delay, duration);
        // Integer.MAX_VALUE keeps the effect until endEvent removes it. Amplifier 1 is level II,
        // ambient is true, and particles are hidden.
        this.effect = new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 1, true, false);
    }

    @Override
    protected void playEvent()
    {
        this.active = true;
        // let's blind all players in the game
        Game game = getGame();
        for (Player player : game.getPlayers()) {
            // apply the effect, replacing any existing one
            player.addPotionEffect(effect, true);
        }
    }

    @Override
    public void endEvent()
    {
        this.active = false;
        // remove the blindness effect that we applied to all players, including those who left
        // the game while it ran
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.removePotionEffect(PotionEffectType.BLINDNESS);
        }
    }

    /**
     * Dying clears potion effects, so while the event runs blindness is applied again on respawn
     * to players in the game.
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();
        if (!this.active || !getGame().contains(p)) return;
        p.addPotionEffect(effect);
    }


}
