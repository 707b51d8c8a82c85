package com.teldara.knockbackffa.managers.events.types;

import com.teldara.knockbackffa.game.Game;
import com.teldara.knockbackffa.managers.events.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Swap extends Event
{

    /**
     * Each key maps to the partner it was swapped with, so endEvent can swap them back.
     */
    private final HashMap<Player, Player> swapped;

    public Swap(final String displayName,
                final int delay,
                final int duration)
    {
        super(displayName, delay, duration);
        this.swapped = new HashMap<>();
    }

    @Override
    protected void playEvent()
    {
        Game game = getGame();

        // Get a copy of the players set and make it an arraylist
        final List<Player> players = new ArrayList<>(game.getPlayers());

        // Shuffle them
        Collections.shuffle(players);

        /*
         * This works by taking the element at i (counting up from 0) and the current last element
         * (counting down from length-1) and swapping them. Pairs involving an already swapped player
         * are skipped.
         */
        int last = players.size() - 1;

        for (int i = 0; i < players.size(); i++)
        {
            final Player a = players.get(i);
            final Player b = players.get(last--);

            //Avoid swapping two players that are already swapped
            if (this.swapped.containsKey(a) || this.swapped.containsKey(b) || this.swapped.containsValue(a) || this.swapped.containsValue(b)) continue;
            this.swapped.put(a, b);

            // location swapping
            final Location loc = a.getLocation().clone();
            // 20 ticks (one second) without damage covers the landing after the teleport.
            a.setNoDamageTicks(20);
            a.teleport(b.getLocation());
            b.setNoDamageTicks(20);
            b.teleport(loc);

        }
    }

    @Override
    public void endEvent()
    {
        // Revert all location swaps
        Game game = getGame();
        for (Map.Entry<Player, Player> entry : this.swapped.entrySet())
        {
            final Player a = entry.getKey();
            final Player b = entry.getValue();

            // Pairs where either player has left the game are not swapped back.
            if (!game.contains(a) || !game.contains(b)) continue;
            final Location loc = a.getLocation().clone();
            a.setNoDamageTicks(20);
            a.teleport(b.getLocation());
            b.setNoDamageTicks(20);
            b.teleport(loc);

        }
        // Cleared so that the next playEvent starts with no pairs.
        this.swapped.clear();
    }
}
