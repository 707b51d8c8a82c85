/*
 * Holds the registered kill sounds and plays the sound for an id to a single player. A lazily
 * created singleton owns the list. loadKillSounds clears it and creates ids 1 to 21, which fill it
 * through KillSound's constructor. The play overloads narrow down to the id-based one, which picks
 * a fixed sound, volume and pitch for each id.
 */
package com.teldara.knockbackffa.managers.killsounds;

import com.teldara.knockbackffa.Main;
import com.teldara.knockbackffa.utility.Sounds;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class KillSoundManager {
    private static KillSoundManager instance;

    public static KillSoundManager getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) instance = new KillSoundManager();
        return instance;
    }

    private final List<KillSound> killSounds = new ArrayList<>();

    private KillSoundManager() {
    }

    public void loadKillSounds() {

        // Clearing first keeps a reload from leaving the previous 21 entries next to the new ones.
        this.killSounds.clear();

        // Each KillSound registers itself with this manager
        for (int i = 1; i <= 21; i++) {
            // The constructor registers each instance, so the new object is not stored here.
            new KillSound(i);
        }
    }

    /**
     * Linear scan over the list. Returns null for an id that was never loaded, such as 0 or 22, or
     * for any id before loadKillSounds runs.
     */
    public KillSound getKillSound(final int id) {

        for (final KillSound killSound : this.killSounds) {
            if (killSound.getId() == id) return killSound;
        }

        return null;
    }

    /**
     * Returns the live list, which KillSound's constructor appends to.
     */
    public List<KillSound> getKillSounds() {
        return killSounds;
    }

    public void play(final Player player) {
        // Uses the kill sound stored in the player's cached data.
        play(player, Main.getInstance().getDB().getCache(player).getKillSound());
    }

    public void play(final Player player, final KillSound killSound) {
        play(player, killSound.getId());
    }

    /**
     * Each sound plays at the player's own location through Player.playSound, so only that player
     * hears it. Ids outside 1 to 21 play nothing. Every id except 1 plays at volume and pitch 2.
     */
    public void play(final Player player, final int id) {
        if (id == 1) {
            player.playSound(player.getLocation(), Sounds.SUCCESSFUL_HIT.bukkitSound(), 1f, 1f);
        } else if (id == 2) {
            player.playSound(player.getLocation(), Sounds.CAT_HIT.bukkitSound(), 2f, 2f);
        } else if (id == 3) {
            player.playSound(player.getLocation(), Sounds.ENDERMAN_DEATH.bukkitSound(), 2f, 2f);
        } else if (id == 4) {
            player.playSound(player.getLocation(), Sounds.EAT.bukkitSound(), 2f, 2f);
        } else if (id == 5) {
            player.playSound(player.getLocation(), Sounds.PIG_DEATH.bukkitSound(), 2f, 2f);
        } else if (id == 6) {
            player.playSound(player.getLocation(), Sounds.GHAST_DEATH.bukkitSound(), 2f, 2f);
        } else if (id == 7) {
            player.playSound(player.getLocation(), Sounds.SKELETON_HURT.bukkitSound(), 2f, 2f);
        } else if (id == 8) {
            player.playSound(player.getLocation(), Sounds.SPLASH.bukkitSound(), 2f, 2f);
        } else if (id == 9) {
            player.playSound(player.getLocation(), Sounds.BAT_DEATH.bukkitSound(), 2F, 2F);
        } else if (id == 10) {
            player.playSound(player.getLocation(), Sounds.NOTE_BASS_DRUM.bukkitSound(), 2F, 2F);
        } else if (id == 11) {
            // Id 11 layers two spider sounds, the second at volume and pitch 1.
            player.playSound(player.getLocation(), Sounds.SPIDER_IDLE.bukkitSound(), 2F, 2F);
            player.playSound(player.getLocation(), Sounds.SPIDER_DEATH.bukkitSound(), 1F, 1F);
        } else if (id == 12) {
            player.playSound(player.getLocation(), Sounds.VILLAGER_HIT.bukkitSound(), 2f, 2f);
        } else if (id == 13) {
            player.playSound(player.getLocation(), Sounds.WOLF_DEATH.bukkitSound(), 2f, 2f);
        } else if (id == 14) {
            player.playSound(player.getLocation(), Sounds.ZOMBIE_IDLE.bukkitSound(), 2f, 2f);
        } else if (id == 15) {
            player.playSound(player.getLocation(), Sounds.WOLF_WHINE.bukkitSound(), 2F, 2F);
        } else if (id == 16) {
            player.playSound(player.getLocation(), Sounds.SLIME_WALK2.bukkitSound(), 2F, 2F);
        } else if (id == 17) {
            player.playSound(player.getLocation(), Sounds.AMBIENCE_THUNDER.bukkitSound(), 2F, 2F);
        } else if (id == 18) {
            player.playSound(player.getLocation(), Sounds.WITHER_SHOOT.bukkitSound(), 2F, 2F);
        } else if (id == 19) {
            player.playSound(player.getLocation(), Sounds.ENDERDRAGON_WINGS.bukkitSound(), 2F, 2F);
        } else if (id == 20) {
            player.playSound(player.getLocation(), Sounds.CHICKEN_EGG_POP.bukkitSound(), 2F, 2F);
        } else if (id == 21) {
            player.playSound(player.getLocation(), Sounds.EXPLODE.bukkitSound(), 2F, 2F);
        }
    }
}
