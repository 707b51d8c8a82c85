/*
 * Keeps the maps in insertion order, with an index that marks the current map. next and previous
 * step the index with wraparound, and get and getName read at it by copying the values or keys to
 * an array on each call. All of these need at least one map.
 */
package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.Main;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameMapManager {

    private final Map<String, GameMap> maps = new LinkedHashMap<>();
    private int index = 0;
    private final GameMapPoll mapPoll = new GameMapPoll();
    private final GameMapTask mapTask;

    public GameMapManager(HashMap<String, GameMap> map) {
        this.maps.putAll(map);
        this.mapTask = new GameMapTask(Main.getInstance());
    }

    public GameMapManager() {
        this.mapTask = new GameMapTask(Main.getInstance());
    }

    public GameMapPoll getMapPoll() {
        return mapPoll;
    }

    public GameMapTask getMapTask() {
        return mapTask;
    }

    /**
     * True only with two or more maps, when rotating would actually change the map.
     */
    public boolean hasNext() {
        return maps.size() > 1;
    }

    public GameMap next() {
        index++;
        // With 3 maps, index 2 steps to 3, which wraps to 0; previous from 0 wraps to 2.
        if (index >= maps.size()) {
            index = 0;
            return (GameMap) maps.values().toArray()[index];
        }
        return (GameMap) maps.values().toArray()[index];
    }

    public GameMap get() {
        return (GameMap) maps.values().toArray()[index];
    }

    public GameMap previous() {
        index--;
        if (index <= -1) {
            index = maps.size() - 1;
            return (GameMap) maps.values().toArray()[index];
        }
        return (GameMap) maps.values().toArray()[index];
    }

    public String getName() {
        return (String) maps.keySet().toArray()[index];
    }

    public Map<String, GameMap> getMaps() {
        return maps;
    }


}
