/*
 * Covers what follows a player's fall below the map: a fall with no hitter, an arrow kill, the
 * killer's rewards and the return to the lobby, plus the inventory lock above the map. Each fall
 * is triggered by moving the player to y 39 over air.
 */
package com.teldara.knockbackffa;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The branches of a death in the game: with or without a killer, by arrow, and back to the lobby. */
class DeathRulesTest extends ServerTest {

    @Test
    void aFallWithoutKillerCostsEloAndRunsTheDeathCommands() throws Exception {
        file("config.yml", "Death-Commands: {Enabled: true, List: ['say <player> fell']}\n");
        start("PlaceholderAPI");
        playing("Bob");
        // With no killer the fall still counts: deaths become 1, elo reads 600, the death command
        // runs with <player> filled in, and nothing is dropped.
        List<String> out = run("Bob move 5 39 5 air", "tick 10", "papi Bob %kbffa_deaths% %kbffa_elo%");
        saw(out, "[Bob] actionbar: You fell off!", "[Bob] [KBFFA] Bob fell off.", "[Bob] -", "[console] command: say Bob fell", "[Bob] papi: 1 600");
        never(out, "died, dropping");
        run("join Carl", "Carl /kbffa join", "tick 4");
        // Carl has only run join, and the same fall must produce no death line for him.
        never(run("Carl move 5 39 5 air", "tick 10"), "[Carl] died");
    }

    @Test
    void anArrowKillIsTold() throws Exception {
        start();
        playing("Alice", "Bob");
        saw(run("Alice slot 2", "Alice shoot Bob", "Bob move 5 39 5 air", "tick 10"), "[Alice] [KBFFA] Bob was shot off by Alice.");
    }

    @Test
    void theKillerGetsAPearlAndTheKillEffect() throws Exception {
        start();
        playing("Alice", "Bob");
        run("perm Alice kbffa.killeffect.TNT", "Alice /kbffa settings", "Alice click 22", "Alice click 11", "Alice click 49", "Alice slot 8", "Alice pearl 6 65 6");
        // With the TNT effect chosen in the settings menu, a kill spawns primed TNT, which is
        // removed about 3 seconds later with the explode sound's modern name.
        saw(run("Alice hit Bob", "Bob move 5 39 5 air", "tick 2", "look Alice inventory"), "8=ENDER_PEARL x1 \"Pearl\"", "[world] spawned PRIMED_TNT");
        saw(run("wait 3"), "[world] removed PRIMED_TNT", "[world] sound ENTITY_GENERIC_EXPLODE");
    }

    @Test
    void deathGoLobbySendsTheVictimBackToTheLobby() throws Exception {
        file("config.yml", "Settings: {DeathGoLobby: true}\n");
        start();
        playing("Bob");
        saw(run("Bob move 5 39 5 air", "tick 10", "look Bob location", "look Bob inventory"), "[Bob] location: world 0.50 100.20 0.50",
                "[Bob] inventory: 0=IRON_SWORD x1 \"Play\"");
    }

    @Test
    void theInventoryIsLockedAboveTheMap() throws Exception {
        start();
        playing("Bob");
        never(run("Bob click 0"), "click cancelled");
        // Inventory clicks are allowed at map height but cancelled once Bob stands at y 95.
        saw(run("Bob tp 5 95 5", "Bob click 0"), "[Bob] click cancelled");
    }
}
