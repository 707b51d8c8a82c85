/*
 * Describes one arena: its name, spawn location and PvP area cuboid. It can be built from a config
 * map, from JSON as stored under GameMaps, or from a name alone, with spawn and area left null
 * until the setters run. serialize writes the same three keys the JSON constructor reads.
 */
package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.utility.Cuboid;
import com.teldara.knockbackffa.utility.Utils;

import java.util.Map;

import org.bukkit.Location;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMap {

    private Location spawnLoc;
    private Cuboid pvpArea;
    private final String name;

    public GameMap(Map<String, Object> map) {
        this.name = (String) map.get("name");

        this.spawnLoc = Utils.locFromString((String) map.get("spawnLoc"));

        this.pvpArea = new Cuboid((Map<String, Object>) map.get("pvpArea"));
    }

    public GameMap(JSONObject jsonObject) throws JSONException {
        this.name = jsonObject.getString("name");

        // Only the JSON path adds 0.5 to X and Z, centering the spawn; for example 10, 64, -3
        // becomes 10.5, 64, -2.5.
        this.spawnLoc = Utils.locFromString(jsonObject.getString("spawnLoc")).add(0.5, 0, 0.5);

        this.pvpArea = new Cuboid(jsonObject.getJSONObject("pvpArea"));
    }

    public GameMap(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLoc() {
        return spawnLoc;
    }

    public void setSpawnLoc(Location spawnLoc) {
        this.spawnLoc = spawnLoc;
    }

    public Cuboid getPvpArea() {
        return pvpArea;
    }

    public void setPvpArea(Cuboid pvpArea) {
        this.pvpArea = pvpArea;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);

        jsonObject.put("spawnLoc", Utils.locToString(spawnLoc, true));
        jsonObject.put("pvpArea", pvpArea.toJSONObject());
        return jsonObject;
    }

}
