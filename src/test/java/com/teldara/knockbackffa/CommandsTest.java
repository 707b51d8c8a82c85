/*
 * Drives the /kbffa subcommands and checks the chat, inventory, location and config output each
 * one produces. The tests cover the permission-filtered help, joining and leaving with the
 * player's own inventory set aside and returned, and lobby and leave points saved in config.yml.
 * They also cover building maps with the map tool, listing and deleting maps, and reloads. Each
 * test calls start before its commands and runs the ARENA steps where it needs a playable map.
 */
package com.teldara.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The commands. */
class CommandsTest extends ServerTest {

    @Test
    void helpListsOnlyPermittedSubcommands() throws Exception {
        start();
        // The op sees 15 help lines, while Bob sees only the subcommands his permissions allow,
        // such as join and skipmap but not reload.
        List<String> out = run("join Admin op", "join Bob", "Admin /kbffa", "Bob /kbffa help");
        assertEquals(15, out.stream().filter(l -> l.startsWith("[Admin]  /kbffa")).count());
        saw(out, "[Bob]  /kbffa join", "[Bob]  /kbffa skipmap");
        never(out, "[Bob]  /kbffa reload");
        saw(run("Bob /kbffa reload"), "[Bob] [KBFFA] ?\ufffd\ufffd NO PERMISSION");
        // An unknown subcommand produces no output at all.
        assertEquals(List.of(), run("Bob /kbffa nosuch"));
    }

    @Test
    void joinPutsInventoryAsideAndGivesLobbyItems() throws Exception {
        start();
        // Before ARENA has run, join fails because nothing is configured.
        saw(run("join Admin op", "Admin /kbffa join"), "[Admin] [KBFFA] ERROR: The game is not configured!");
        run(ARENA);
        run("join Bob", "Bob pickup STONE");
        // The STONE Bob picked up must not show while he is in the game, and he stands at the
        // lobby in survival with Play, Settings and Leave in slots 0, 4 and 8.
        List<String> out = run("Bob /kbffa join", "tick 4", "look Bob inventory", "look Bob location", "look Bob mode", "look Bob board");
        saw(out, "[Bob] [KBFFA] Bob joined the game.", "0=IRON_SWORD x1 \"Play\", 4=NETHER_STAR x1 \"Settings\", 8=MAGMA_CREAM x1 \"Leave\" |",
                "[Bob] location: world 0.50 100.20 0.50", "[Bob] mode: SURVIVAL", "[Bob] board: KnockbackFFA | ");
        never(out, "STONE");
        saw(run("Bob /kbffa join"), "[Bob] [KBFFA] You are already in the game!");
    }

    @Test
    void joinWithoutLobbyGivesTheKitAtTheMapSpawn() throws Exception {
        start();
        // Leaves out ARENA entries 8 and 9; without them Bob lands at the map spawn 5.50 65.00
        // 5.50 holding the kit rather than the lobby items.
        run(ARENA[0], ARENA[1], ARENA[2], ARENA[3], ARENA[4], ARENA[5], ARENA[6], ARENA[7], ARENA[10]);
        saw(run("join Bob", "Bob /kbffa join", "tick 4", "look Bob location", "look Bob inventory"),
                "[Bob] location: world 5.50 65.00 5.50", "0=STICK x1 \"Knockback Stick\" {KNOCKBACK=2}");
    }

    @Test
    void leaveGivesTheInventoryBackAtTheLeaveLocation() throws Exception {
        start();
        run(ARENA);
        run("join Bob", "Bob pickup STONE", "Bob /kbffa join", "tick 4");
        saw(run("Bob /kbffa leave", "look Bob location", "look Bob inventory"), "[Bob] [KBFFA] Bob left the game.",
                "[Bob] location: world 0.50 70.20 0.50", "[Bob] inventory: 0=STONE x1 |");
        saw(run("Bob /kbffa leave"), "[Bob] [KBFFA] You are not in the game!");
        // /leave, /quit and /salir each act as leave, and so does using the item in slot 8.
        for (String leave : new String[]{"/leave", "/quit", "/salir"}) saw(run("Bob /kbffa join", "Bob " + leave), "[Bob] [KBFFA] Bob left the game.");
        saw(run("Bob /kbffa join", "tick 4", "Bob slot 8", "Bob use"), "[Bob] [KBFFA] Bob left the game.");
    }

    @Test
    void lobbyAndLeaveLocationsAreKeptAcrossRestarts() throws Exception {
        start();
        run(ARENA);
        // The lobby is saved as whole block numbers, world,0,100,0, and after a restart Bob still
        // lands at 0.50 100.20 0.50, the block centre in x and z.
        assertTrue(file("config.yml").contains("GameLobby: world,0,100,0,0.0,0.0"));
        assertTrue(file("config.yml").contains("GameLeave: world,0,70,0,0.0,0.0"));
        start();
        saw(run("join Bob", "Bob /kbffa join", "tick 4", "look Bob location", "Bob /kbffa leave", "look Bob location"),
                "[Bob] location: world 0.50 100.20 0.50", "[Bob] location: world 0.50 70.20 0.50");
    }

    @Test
    void mapToolSelectsTheCornersAndCreateMapStoresTheMap() throws Exception {
        start();
        List<String> out = run("join Admin op", "Admin /kbffa createmap", "Admin /kbffa createmap arena", "Admin /kbffa maptool",
                "look Admin inventory", "Admin leftclick -20 40 -20", "Admin /kbffa createmap arena", "Admin rightclick 20 90 20",
                "Admin tp 5 65 5", "Admin /kbffa createmap arena", "Admin /kbffa createmap arena");
        saw(out, "[Admin] [KBFFA]  /kbffa createmap <name>", "[Admin] [KBFFA] ERROR: Select the first position with the map tool!",
                "0=BLAZE_POWDER x1 \"Map Tool\"", "Position 1 in (X: -20 Y: 40 Z: -20).", "ERROR: Select the second position with the map tool!",
                "Position 2 in (X: 20 Y: 90 Z: 20).", "[Admin] [KBFFA] Map: arena Created successfully!",
                "ERROR: Map with the same name already exists.");
        String config = file("config.yml");
        // The spawn is taken from where the admin stood, 5 65 5, and lowerY and upperY are the Y
        // values of the two corners, 40 and 90.
        assertTrue(config.contains("\"spawnLoc\":\"world,5,65,5,0.0,0.0\""), config);
        assertTrue(config.contains("\"lowerY\":40") && config.contains("\"upperY\":90"), config);
    }

    @Test
    void mapsAreListedAndDeleted() throws Exception {
        start();
        saw(run("join Admin op", "Admin /kbffa maps"), "[Admin] [KBFFA] No maps created!");
        run(ARENA);
        saw(run("Admin /kbffa maps", "Admin /kbffa deletemap other", "Admin /kbffa deletemap arena", "Admin /kbffa maps"),
                "[Admin] [KBFFA] Map List: arena", "ERROR: Not map found with this name.", "[Admin] [KBFFA] Map: arena Deleted successfully!",
                "[Admin] [KBFFA] Map List: ");
        // Deleting removes every mention of the map name from config.yml, and after a reload join
        // fails as unconfigured.
        assertTrue(!file("config.yml").contains("arena"));
        saw(run("Admin /kbffa reload", "Admin /kbffa join", "tick 20"), "Not maps found!", "[Admin] [KBFFA] ERROR: The game is not configured!");
    }

    @Test
    void reloadNeitherDoublesListenersNorTimers() throws Exception {
        start();
        // Counts taken after the first start are the baseline; two reloads in a row must end at
        // the same listener and pending task counts, and Bob, removed from the game by the reload,
        // can join again.
        int handlers = console.server.getPluginManager().handlerCount(), tasks = console.server.getScheduler().pendingCount();
        run(ARENA);
        run("join Bob", "Bob /kbffa join");
        List<String> out = run("Admin /kbffa reload", "Admin /kbffa reload", "tick 5");
        saw(out, "[Bob] [KBFFA] Bob left the game.", "[Admin] [KBFFA] Game Reloaded sucessfully!", "Manager´s Reloaded sucessfully!");
        assertEquals(handlers, console.server.getPluginManager().handlerCount());
        assertEquals(tasks, console.server.getScheduler().pendingCount());
        saw(run("Bob /kbffa join"), "[Bob] [KBFFA] Bob joined the game.");
    }
}
