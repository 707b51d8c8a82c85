package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.managers.events.Event;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ExtraSpeed extends Event
{

    private final PotionEffect effect;

    public ExtraSpeed(final String displayName,
                      final int delay,
                      final int duration)
    {
        super(displayName, delay, duration);
        // Amplifier 1 is Speed II. Integer.MAX_VALUE keeps it until endEvent removes it.
        this.effect = new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, true, false);
    }

    @Override
    protected void playEvent()
    {
        Game game = getGame();
        for (Player player : game.getPlayers()) {
            // Add the speed 2 effect to the player indefinitely
            player.addPotionEffect(effect, true);
        }
    }

    @Override
    public void endEvent()
    {
        // Only players still in the game are cleared here.
        Game game = getGame();
        // Let's loop through all players in the game
        for (Player player : game.getPlayers()) {
            // Remove the speed effect
            player.removePotionEffect(PotionEffectType.SPEED);
        }
    }

    /**
     * Effects persist through logout, so a player who left during the event would otherwise rejoin
     * still fast.
     */
    @EventHandler
    public void onJoin(final PlayerJoinEvent e)
    {
        final Player p = e.getPlayer();
        // Check if the player has existing effects
        if (p.hasPotionEffect(PotionEffectType.SPEED)) {
            // Remove any leftover speed effect on join
            p.removePotionEffect(PotionEffectType.SPEED);
        }
    }

}
