package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.managers.events.Event;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Blindness extends Event
{

    private final PotionEffect effect;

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
        // remove the blindness effect that we applied to all players
        Game game = getGame();
        for (Player player : game.getPlayers()) {
            player.removePotionEffect(PotionEffectType.BLINDNESS);
        }
    }

    /**
     * Dying clears potion effects, so blindness is applied again on respawn.
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();
        p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 1, true, false));
    }


}
