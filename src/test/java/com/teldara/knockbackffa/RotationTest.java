/*
 * Tests map change polls, the MapTimer rotation and the timed Events list by writing config.yml,
 * starting the ServerTest server and advancing it with wait and tick actions. SECOND_MAP adds a
 * second map beside the arena that ARENA builds, because a map change needs more than one map.
 * Player locations then show which map someone is on: 5.50 65.00 5.50 is the arena spawn and 50.50
 * 66.00 50.50 is the second map's spawn. The event checks depend on each event starting a few
 * waits after the previous one ends, so changing delays or durations means re-timing the waits.
 */
package com.teldara.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Map polls, the timed map rotation and the timed events. */
class RotationTest extends ServerTest {

    /**
     * The admin from ARENA marks the corners 30 40 30 and 70 90 70, stands on 50 66 50 for the
     * spawn, creates the map and reloads; the spawn later reads back centred on its block as 50.50
     * 66.00 50.50.
     */
    static final String[] SECOND_MAP = {"Admin leftclick 30 40 30", "Admin rightclick 70 90 70", "Admin tp 50 66 50",
            "Admin /kbffa createmap second", "Admin /kbffa reload"};

    @Test
    void aPollChangesTheMapWhenApproved() throws Exception {
        start();
        playing("Bob");
        // With only the arena map loaded, changemap is refused.
        saw(run("perm Bob kbffa.changemap", "Bob /kbffa changemap"), "[Bob] [KBFFA] More maps are required do the map change!");
        run(SECOND_MAP);
        // Bob rejoins the game after the reload and uses his item, as playing does.
        run("Bob /kbffa join", "tick 4", "Bob use");
        // While Bob is alone in play his changemap is refused, kbffa.changemap does not grant
        // skipmap, and a vote needs a running poll.
        saw(run("Bob /kbffa changemap", "Bob /kbffa skipmap", "Bob /voteyes"), "[Bob] [KBFFA] The map cannot be changed now!",
                "[Bob] [KBFFA] You do not have permission to change the map!", "[Bob] [KBFFA] There is no map poll running!");
        run("join Alice", "Alice /kbffa join", "tick 4", "Alice use", "perm Bob kbffa.skipmap");
        // skipmap starts a poll that names Bob to the others; Alice lacks kbffa.changemap, and her
        // second vote is refused.
        saw(run("Bob /kbffa skipmap", "Alice /kbffa changemap", "Alice /voteyes", "Alice /voteno"),
                "[Alice] [KBFFA] Bob wants to change the map!", "[Alice] [KBFFA] You do not have permission to change the map!",
                "[Alice] [KBFFA] Your vote was registered!", "[Alice] [KBFFA] You have already voted!");
        // Once the poll closes, a countdown from 5 to 1 runs in titles before the move, and Bob
        // ends on the second map's spawn.
        List<String> out = run("wait 20", "wait 5", "look Bob location");
        saw(out, "[Alice] [KBFFA] The map change asked by Bob was approved!", "[Bob] title: 5 | ", "[Bob] title: 1 | ",
                "[Bob] [KBFFA] The map has changed!", "[Bob] location: world 50.50 66.00 50.50");
        run("join Carl", "Carl /kbffa join", "tick 4", "Carl use");
        // A second request during a poll is refused; one yes and one no still pass, and the map
        // moves back to the arena.
        saw(run("Bob /kbffa changemap", "Bob /kbffa changemap", "Alice /voteyes", "Carl /voteno", "wait 20", "wait 5", "look Bob location"),
                "[Bob] [KBFFA] A map poll is already running!", "[Alice] [KBFFA] The map change asked by Bob was approved!",
                "[Bob] location: world 5.50 65.00 5.50");
        // A poll with a single no fails after 21 waits, and a new request straight after it is
        // refused.
        saw(run("Bob /kbffa changemap", "Alice /voteno", "wait 21", "Bob /kbffa changemap"),
                "[Alice] [KBFFA] The map change asked by Bob was not approved.", "[Bob] [KBFFA] The map cannot be changed now!");
    }

    @Test
    void theMapChangesOnItsTimerAndHoldsPlayersStill() throws Exception {
        // MapTimer 1 makes the map rotate on its own, and the countdown title is expected within
        // 62 waits.
        file("config.yml", "Game: {MapTimer: 1}\n");
        start();
        playing("Bob");
        run(SECOND_MAP);
        // Carl only joins the lobby and never uses his item, so he is not in play.
        run("Bob /kbffa join", "tick 4", "Bob use", "join Carl", "Carl /kbffa join", "tick 4");
        saw(run("wait 62"), "[Bob] title: 5 | ", "[Carl] title: 5 | ");
        List<String> out = new ArrayList<>();
        while (out.size() < 500 && out.stream().noneMatch(l -> l.contains("The map has changed!"))) out.addAll(run("tick 1"));
        out.addAll(run("Bob move 52 66 52", "look Bob location", "look Bob effects", "Carl use", "look Carl location"));
        // Right after the change, Bob cannot move off the spawn and is blinded, while Carl's use
        // in the lobby only plays a cat sound and leaves him at 0.50 100.20 0.50.
        saw(out, "[Bob] [KBFFA] The map has changed!", "[Bob] location: world 50.50 66.00 50.50",
                "BLINDNESS:5", "[Carl] sound: ENTITY_CAT_AMBIENT", "[Carl] location: world 0.50 100.20 0.50");
        // Four waits later a six-block title shows and moves go through, landing exactly at 52.00
        // 66.00 52.00.
        saw(run("wait 4", "Bob move 52 66 52", "look Bob location"), "[Bob] title: \u2585\u2585\u2585\u2585\u2585\u2585 | ",
                "[Bob] location: world 52.00 66.00 52.00");
        // After 70 more waits the timer has rotated back, so Carl, now entering play, lands on the
        // arena spawn.
        saw(run("Bob /kbffa leave", "Bob /kbffa join", "wait 70", "Carl use", "look Carl location"), "[Carl] location: world 5.50 65.00 5.50");
        // start stops the running server, which fails the test if plugin code threw; the restart
        // keeps the same data folder, so the maps made above need no new ARENA run.
        file("config.yml", file("config.yml").replace("MapTimer: 1", "MapTimer: 0"));
        start();
        run("join Bob", "Bob /kbffa join", "join Carl", "Carl /kbffa join", "tick 4");
        // MapTimer 0 turns the rotation off, so no countdown title appears.
        never(run("wait 12"), "title: 5 |");
    }

    @Test
    void timedEventsStartEndAndDoTheirWork() throws Exception {
        // Entries are split on semicolons into a name, a title and two numbers; nothing is not a
        // known event name and broken has no fields, so both are rejected at start while the seven
        // valid ones run in turn.
        file("config.yml", "Game: {Events: [arrowrain;Rain;0;10, doublejump;Jump;12;10, explosivearrows;Boom;12;10, extraspeed;Fast;12;10, "
                + "onetouch;Touch;12;10, swap;Swap;12;10, blindness;Dark;12;10, nothing;x;1, broken]}\n");
        start();
        playing("Alice", "Bob");
        // Those rejections are logged during start, so the whole server log is searched instead of
        // a run's output.
        saw(console.server.lines, "Event with the name: nothing doesn't exists.", "Invalid event format detected>> [broken]");
        saw(run("wait 2"), "[Bob] title: Rain | started!", "[world] spawned ARROW");
        saw(run("wait 10"), "[Bob] title: Rain | ended!");
        // Arrows stop spawning once Rain has ended.
        never(run("wait 1"), "spawned ARROW");
        // Bob stands on the ground, steps into the air and tries to fly, which the double jump
        // turns into a push.
        String[] landJumpFly = {"Bob move 6 65 6", "Bob move 6 66 6 air", "Bob fly"};
        saw(run("wait 2"), "[Bob] title: Jump | started!");
        saw(run(landJumpFly), "[Bob] flight cancelled, velocity ");
        saw(run("wait 10"), "[Bob] title: Jump | ended!");
        // After Jump ends, the same moves give no jump.
        saw(run(landJumpFly), "[Bob] cannot fly");
        saw(run("wait 3", "Bob slot 2", "Bob shoot ground"), "[Bob] title: Boom | started!", "[world] explosion at");
        saw(run("wait 10"), "[Bob] title: Boom | ended!");
        // Explosive arrows end with their event, so Alice's shot afterwards makes no explosion.
        never(run("Alice slot 2", "Alice shoot ground"), "explosion");
        saw(run("wait 3", "look Bob effects"), "[Bob] title: Fast | started!", "[Bob] effects: [SPEED:1");
        saw(run("wait 10", "look Bob effects"), "[Bob] title: Fast | ended!", "[Bob] effects: []");
        List<String> out = run("wait 3", "Alice hit Bob", "tick 10", "look Bob effects");
        // During onetouch a single hit deals 1000 damage and counts as a knock-off by Alice.
        saw(out, "[Bob] title: Touch | started!", "[Bob] took 1000.0 damage", "Bob was knocked off by Alice.", "[Bob] effects: []");
        // After the event, the same hit deals 0.0 damage.
        saw(run("wait 10", "Alice hit Bob"), "[Bob] title: Touch | ended!", "[Bob] took 0.0 damage");
        run("Alice tp 1 65 1", "Bob tp 9 65 9");
        // Swap exchanges the two players' spots and its end puts each back, at the exact,
        // uncentred coordinates they were teleported to.
        saw(run("wait 3", "look Alice location"), "[Bob] title: Swap | started!", "[Alice] location: world 9.00 65.00 9.00");
        saw(run("wait 10", "look Alice location"), "[Bob] title: Swap | ended!", "[Alice] location: world 1.00 65.00 1.00");
        // Alice leaves while Dark runs; once it ends, neither she nor Bob keeps any effect.
        saw(run("wait 3", "look Bob effects", "Alice /kbffa leave"), "[Bob] title: Dark | started!", "BLINDNESS:1");
        saw(run("wait 10", "look Bob effects", "look Alice effects"), "[Bob] title: Dark | ended!", "[Bob] effects: []", "[Alice] effects: []");
    }

    @Test
    void swapMovesEveryPlayerAndLeaversLoseTheDoubleJump() throws Exception {
        // Quoted entries are accepted as well.
        file("config.yml", "Game: {Events: ['swap;Swap;2;10', 'doublejump;Jump;12;10']}\n");
        start();
        String[] names = {"Alice", "Bob", "Carl", "Dave"};
        playing(names);
        // Each player stands at its own x from 1 to 4, so the swap is proven when nobody is left
        // at their own x.
        for (int i = 0; i < 4; i++) run(names[i] + " tp " + (i + 1) + " 65 1");
        List<String> out = run("wait 3", "look Alice location", "look Bob location", "look Carl location", "look Dave location");
        saw(out, "[Bob] title: Swap | started!");
        for (int i = 0; i < 4; i++) never(out, "[" + names[i] + "] location: world " + (i + 1) + ".00");
        // Bob leaves while Jump is running.
        saw(run("wait 12", "Bob /kbffa leave", "wait 10"), "[Alice] title: Jump | started!", "[Alice] title: Jump | ended!");
        // A player who left during Jump cannot double jump afterwards.
        saw(run("Bob move 6 65 6", "Bob move 6 66 6 air", "Bob fly"), "[Bob] cannot fly");
    }

    @Test
    void anEventIsNotPlayedAgainWhileItRuns() throws Exception {
        // A lone event must not restart while it is still running.
        file("config.yml", "Game: {Events: ['arrowrain;Rain;2;10']}\n");
        start();
        playing("Bob");
        // Thirteen waits cover one full run, so exactly one start title and one end title are
        // expected.
        List<String> out = run("wait 13");
        assertEquals(1, out.stream().filter(l -> l.equals("[Bob] title: Rain | started!")).count(), String.join("\n", out));
        assertEquals(1, out.stream().filter(l -> l.equals("[Bob] title: Rain | ended!")).count(), String.join("\n", out));
        // Once it has ended, it is not replayed right away.
        never(run("wait 1"), "spawned ARROW");
    }
}
