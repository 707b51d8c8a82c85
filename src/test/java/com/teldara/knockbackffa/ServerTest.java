package com.teldara.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Runs the plugin in the stand-in server the way its users do: each test starts a server with the
 * built plugin in a fresh data folder and types console actions.
 */
abstract class ServerTest {

    /** An admin sets the leave location and lobby, selects a map with the map tool, creates it and reloads. */
    static final String[] ARENA = {"join Admin op", "Admin /kbffa maptool", "Admin leftclick -20 40 -20", "Admin rightclick 20 90 20",
            "Admin tp 5 65 5", "Admin /kbffa createmap arena", "Admin tp 0 70 0", "Admin /kbffa setleave", "Admin tp 0 100 0",
            "Admin /kbffa setlobby", "Admin /kbffa reload"};

    @TempDir
    Path dir;
    Console console;

    Console start(String... plugins) throws Exception {
        if (console != null) stop();
        console = new Console(new File("target/classes").toURI().toURL(), dir.toFile(), Set.of(plugins), null);
        return console;
    }

    /** Writes a file into the plugin's data folder before the server starts. */
    void file(String name, String text) throws IOException {
        Path path = dir.resolve("plugins/KnockbackFFA/" + name);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    String file(String name) throws IOException {
        return Files.readString(dir.resolve("plugins/KnockbackFFA/" + name));
    }

    /** Runs the actions and returns what they printed. */
    List<String> run(String... lines) {
        int from = console.server.lines.size();
        for (String line : lines) console.run(line);
        return new ArrayList<>(console.server.lines.subList(from, console.server.lines.size()));
    }

    /** The arena, then each player joins the game and plays. */
    List<String> playing(String... players) {
        run(ARENA);
        for (String p : players) run("join " + p, p + " /kbffa join", "tick 4", p + " use");
        return run("tick 1");
    }

    void stop() {
        console.disable();
        assertEquals(List.of(), console.server.errors, "plugin code threw");
        console = null;
    }

    @AfterEach
    void tearDown() {
        if (console != null) stop();
    }

    static void saw(List<String> out, String... fragments) {
        for (String f : fragments) assertTrue(out.stream().anyMatch(l -> l.contains(f)), "no line with '" + f + "' in:\n" + String.join("\n", out));
    }

    static void never(List<String> out, String fragment) {
        assertFalse(out.stream().anyMatch(l -> l.contains(fragment)), "a line has '" + fragment + "' in:\n" + String.join("\n", out));
    }
}
