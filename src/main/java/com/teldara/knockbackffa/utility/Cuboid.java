/*
 * A box of whole blocks in one named world. The bounds are stored as lower and upper corners, so
 * the order of the two corners never matters. It can be built from two Locations, from JSON, or
 * from a map, and toJSONObject writes the same seven keys that the JSON and map constructors read,
 * so a saved box loads back unchanged. For example, corners (10, 64, -5) and (2, 70, 3) give lower
 * (2, 64, -5) and upper (10, 70, 3).
 */
package com.teldara.knockbackffa.utility;

import java.util.Map;

import org.bukkit.Location;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A box of blocks between two corners, kept as its lower and upper block coordinates.
 */
public class Cuboid {

    private final String world;
    private final int lowerX, lowerY, lowerZ, upperX, upperY, upperZ;

    public Cuboid(Location a, Location b) {
        // Only the first corner gives the world name; the second corner's world is not checked.
        this.world = a.getWorld().getName();
        this.lowerX = Math.min(a.getBlockX(), b.getBlockX());
        this.lowerY = Math.min(a.getBlockY(), b.getBlockY());
        this.lowerZ = Math.min(a.getBlockZ(), b.getBlockZ());
        this.upperX = Math.max(a.getBlockX(), b.getBlockX());
        this.upperY = Math.max(a.getBlockY(), b.getBlockY());
        this.upperZ = Math.max(a.getBlockZ(), b.getBlockZ());
    }

    /**
     * Throws JSONException if any of the seven keys is missing or not convertible to an int.
     */
    public Cuboid(JSONObject json) throws JSONException {
        this.world = json.getString("world");
        this.lowerX = json.getInt("lowerX");
        this.lowerY = json.getInt("lowerY");
        this.lowerZ = json.getInt("lowerZ");
        this.upperX = json.getInt("upperX");
        this.upperY = json.getInt("upperY");
        this.upperZ = json.getInt("upperZ");
    }

    /**
     * Casting to Number accepts Integer, Long or Double values, and intValue truncates, so 64.9
     * becomes 64; a missing key throws NullPointerException.
     */
    public Cuboid(Map<String, Object> map) {
        this.world = (String) map.get("world");
        this.lowerX = ((Number) map.get("lowerX")).intValue();
        this.lowerY = ((Number) map.get("lowerY")).intValue();
        this.lowerZ = ((Number) map.get("lowerZ")).intValue();
        this.upperX = ((Number) map.get("upperX")).intValue();
        this.upperY = ((Number) map.get("upperY")).intValue();
        this.upperZ = ((Number) map.get("upperZ")).intValue();
    }

    public int getLowerY() {
        return lowerY;
    }

    public int getUpperY() {
        return upperY;
    }

    /**
     * The key names must match those the two other constructors read.
     */
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("world", world)
                .put("lowerX", lowerX).put("lowerY", lowerY).put("lowerZ", lowerZ)
                .put("upperX", upperX).put("upperY", upperY).put("upperZ", upperZ);
    }
}
