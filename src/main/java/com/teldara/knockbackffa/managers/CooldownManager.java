/*
 * Tracks which players are on cooldown for three separate actions (speed, bow and plate), each in
 * its own set, and keeps a list of block locations marked as plates. Callers add a player when a
 * cooldown starts, ask the has method whether the action is free, and remove the player when the
 * cooldown ends.
 */
package com.teldara.knockbackffa.managers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CooldownManager {

    private final Set<Player> speed = new HashSet<>();
    private final Set<Player> bow = new HashSet<>();
    private final Set<Player> plate = new HashSet<>();
    /**
     * This is a list rather than a set, so the same location can be stored twice; removePlateBlock
     * then drops only the first equal entry.
     */
    private final List<Location> plate_blocks = new ArrayList<>();

    private static CooldownManager instance;

    private static CooldownManager getInstance() {
        if (instance == null) {instance = new CooldownManager();}
        return instance;
    }

    public void addSpeedCooldown(Player player) {
        speed.add(player);
    }

    /**
     * Returns true when the player is absent from the set, so true means the action is available,
     * not that a cooldown is running; hasBow and hasPlate use the same sense.
     */
    public boolean hasSpeed(Player player) {
        return !speed.contains(player);
    }

    public void removeSpeedCooldown(Player player) {
        speed.remove(player);
    }

    public void addBowCooldown(Player player) {
        bow.add(player);
    }

    public boolean hasBow(Player player) {
        return !bow.contains(player);
    }

    public void removeBowCooldown(Player player) {
        bow.remove(player);
    }

    public void addPlateCooldown(Player player) {
        plate.add(player);
    }

    public boolean hasPlate(Player player) {
        return !plate.contains(player);
    }

    public void removePlateCooldown(Player player) {
        plate.remove(player);
    }

    public void addPlateBlock(Location loc) {
        plate_blocks.add(loc);
    }

    public boolean hasPlateBlock(Location loc) {
        return plate_blocks.contains(loc);
    }

    public void removePlateBlock(Location loc) {
        plate_blocks.remove(loc);
    }

    /**
     * Returns the live list itself, so any change the caller makes alters the tracked plates.
     */
    public List<Location> allPlates(){return plate_blocks;}
}
