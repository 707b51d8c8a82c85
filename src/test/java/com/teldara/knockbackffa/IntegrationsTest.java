/*
 * Checks the plugin with its optional plugins and outside systems: settings NPCs through Citizens,
 * placeholders through PlaceholderAPI and MVdWPlaceholderAPI, the sidebar, stats and choices kept
 * across restarts, BungeeCord mode and the writing of the config files. The names passed to start
 * are the optional plugins present for that run. That is why a command needing Citizens fails
 * before Citizens is started.
 */
package com.teldara.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** NPCs, the sidebar, kept stats, placeholders, BungeeCord mode and the config files. */
class IntegrationsTest extends ServerTest {

    @Test
    void settingsNpcsArePlacedClickedAndRemoved() throws Exception {
        start();
        saw(run("join Admin op", "Admin /kbffa addsettingsnpc s1"), "[Admin] [KBFFA] You need the Citizen plugin to use this command!");
        start("Citizens");
        run(ARENA);
        List<String> out = run("Admin /kbffa npcs", "Admin tp 3 65 3", "Admin /kbffa addsettingsnpc s1", "Admin /kbffa addsettingsnpc s1", "Admin /kbffa npcs");
        saw(out, "[Admin] [KBFFA] No npcs placed!", "Settings spawned at world 3.00 65.00 3.00", "[Admin] [KBFFA] NPC: s1 Placed sucessfully!",
                "[Admin] [KBFFA] This npc already exists!", "[Admin] [KBFFA] NPCs: s1");
        // The NPC location is stored with decimals, world,3.0,65.0,3.0, not as block numbers.
        assertTrue(file("npc.yml").contains("s1: world,3.0,65.0,3.0,0.0,0.0"));
        // The NPC id is read from the "NPC #n" spawn line so that Bob can click that NPC and open
        // the Settings menu.
        int id = Integer.parseInt(out.stream().filter(l -> l.contains(" spawned at")).findFirst().get().replaceAll(".*NPC #(\\d+) .*", "$1"));
        saw(run("join Bob", "Bob /kbffa join", "Bob npc " + id, "look Bob menu"), "[Bob] menu: Settings");
        // After a restart the NPC is spawned again from npc.yml, and removing s1 a second time
        // reports it missing.
        start("Citizens");
        out = run("join Admin op", "Admin /kbffa removesettingsnpc s1", "Admin /kbffa removesettingsnpc s1", "Admin /kbffa npcs");
        saw(console.server.lines, "Settings spawned at world 3.00 65.00 3.00");
        saw(out, "[Admin] [KBFFA] NPC: s1 Removed sucessfully!", "[Admin] [KBFFA] I couldn't find a SettingsNPC with that ID!", "[Admin] [KBFFA] No npcs placed!");
    }

    @Test
    void sidebarShowsTheTokensFilled() throws Exception {
        start();
        playing("Alice", "Bob");
        List<String> out = run("Alice hit Bob", "Bob move 5 39 5 air", "wait 2", "look Alice board");
        // After one kill and no deaths the KDR reads 0,0, and no <token> may be left unfilled.
        saw(out, "[Alice] board: KnockbackFFA | ", " | Map: arena (05:00) | Playing: 2 | Kills: 1 Deaths: 0 KDR: 0,0 | Streak: 1 Best: 1 | Elo: 6",
                " | Kit: Default \u2714 | Block: default Trail: Default | Effect: Default Sound: 0 | Alice");
        never(out, "<");
        for (int i = 0; i < 9; i++) run("Alice hit Bob", "Bob move 5 39 5 air", "tick 10");
        for (int i = 0; i < 3; i++) run("Alice move 5 39 5 air", "tick 10");
        // With 10 kills and 3 deaths the KDR is shown with a comma and two decimals, 3,33.
        saw(run("wait 2", "look Alice board"), " | Kills: 10 Deaths: 3 KDR: 3,33 | ");
        saw(run("Alice /kbffa leave", "look Alice board"), "[Alice] board: none");
    }

    @Test
    void statsAndChoicesAreKeptAcrossRestarts() throws Exception {
        start();
        playing("Alice", "Bob");
        run("perm Bob kbffa.trail.*", "perm Bob kbffa.kit.builder", "Bob /kbffa settings", "Bob click 20", "Bob click 12", "Bob click 48", "Bob click 11",
                "Bob click 11", "Alice hit Bob", "Bob move 5 39 5 air", "tick 10", "quit Bob");
        // GameLobby is removed before the restart, so Bob's join goes straight to the map with his
        // saved kit, the Builder Stick.
        file("config.yml", file("config.yml").replaceAll("GameLobby: .*\n", ""));
        start("PlaceholderAPI");
        saw(run("join Alice", "join Bob", "Bob /kbffa join", "tick 4", "look Bob inventory", "papi Alice %kbffa_kills% %kbffa_deaths% %kbffa_maxstreak%",
                "papi Bob %kbffa_deaths% %kbffa_trail% %kbffa_eloRank% %kbffa_kit%"), "[Bob] inventory: 0=STICK x1 \"Builder Stick\"",
                "[Alice] papi: 1 0 1", "[Bob] papi: 1 Slime Default builder");
    }

    @Test
    void placeholdersGiveThePlayersValues() throws Exception {
        start("PlaceholderAPI", "MVdWPlaceholderAPI");
        playing("Alice", "Bob");
        run("Alice hit Bob", "Bob move 5 39 5 air", "tick 10", "Alice hit Bob", "Bob move 5 39 5 air", "tick 10", "Alice move 5 39 5 air", "tick 10",
                "Alice hit Bob", "Bob move 5 39 5 air", "tick 10");
        // Alice killed twice, fell once, then killed again, giving kills 3, deaths 1, kdr 3,
        // streak 1 and best 2; the unknown %kbffa_nope% is left as it is, and MVdW gives the same
        // five numbers.
        saw(run("papi Alice %kbffa_kills% %kbffa_deaths% %kbffa_kdr% %kbffa_streak% %kbffa_maxstreak% %kbffa_kit% %kbffa_block% %kbffa_trail% "
                        + "%kbffa_killsound% %kbffa_killeffect% %kbffa_eloRank% %kbffa_eloTag% %kbffa_kit_deployed% %kbffa_nope%",
                "mvdw Alice {kbffa_kills} {kbffa_deaths} {kbffa_kdr} {kbffa_streak} {kbffa_maxstreak}"),
                "[Alice] papi: 3 1 3 1 2 default default Default 0 Default Default Default \u2714 %kbffa_nope%", "[Alice] mvdw: 3 1 3 1 2");
        List<String> out = run("wait 2", "look Alice board", "papi Alice %kbffa_elo%");
        // The elo shown in the sidebar must equal the %kbffa_elo% value, followed by the rank
        // Default.
        saw(out, " | Elo: " + out.get(out.size() - 1).substring("[Alice] papi: ".length()) + " Default | ");
    }

    @Test
    void bungeeModeJoinsOnConnectAndSendsBackOnLeave() throws Exception {
        file("config.yml", "BungeeCord: {Enabled: true, Return: Hub}\n");
        start();
        run(ARENA);
        // In BungeeCord mode, joining the server joins the game, and leaving sends a Connect
        // message for Hub, the configured Return server; the player then leaves without being
        // kicked.
        saw(run("join Bob", "tick 4", "look Bob inventory"), "[Bob] [KBFFA] Bob joined the game.", "0=IRON_SWORD x1 \"Play\"");
        List<String> out = run("Bob /kbffa leave", "Bob hit Admin", "tick 1");
        saw(out, "[Bob] plugin message BungeeCord: Connect Hub", "[console] Bob left");
        never(out, "kicked");
    }

    @Test
    void configFilesAreWrittenAndUpdated() throws Exception {
        file("config.yml", "Settings: {Scoreboard: false}\nGame: {MapTimer: 3}\n");
        start();
        for (String f : new String[]{"config.yml", "lang.yml", "Kits.yml", "EloRanks.yml", "npc.yml", "BlockAnimations.yml"}) file(f);
        String config = file("config.yml");
        // Values already in config.yml, Scoreboard false and MapTimer 3, are kept, while missing
        // defaults such as ShowDeathMessages are added.
        assertTrue(config.contains("Scoreboard: false") && config.contains("MapTimer: 3") && config.contains("ShowDeathMessages: true"), config);
        assertTrue(file("BlockAnimations.yml").contains("- STAINED_CLAY:14"));
        assertTrue(file("lang.yml").contains("Already_in_game:"));
    }
}
