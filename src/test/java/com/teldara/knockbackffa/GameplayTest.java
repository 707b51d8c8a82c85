/*
 * Plays whole rounds: the kit at the map spawn, hits that deal no damage, kills credited to the
 * last hitter, streak announcements, and the feather, bow and jump plate cooldowns. It also covers
 * block animations and the protections against breaking, dropping, crafting, hunger, rain,
 * commands and mixed chat. Heights matter throughout: y 65 is the map spawn, y 95 is too high to
 * hit or place, and y 39 is below the map.
 */
package com.teldara.knockbackffa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Playing, fighting, dying, the cooldown items, placed blocks and the protections. */
class GameplayTest extends ServerTest {

    @Test
    void playItemGivesTheKitAtTheMapSpawn() throws Exception {
        // Kit slots in Kits.yml count from 1, so '1,STICK,...' lands in slot 0, BlockAnimation:64
        // gives 64 of the animation's first block, and the unknown NO_SUCH_ITEM leaves slot 4
        // empty.
        file("Kits.yml", "default: {name: Default, icon: STICK, items: ['1,STICK,name:&6&lKnockback Stick,KNOCKBACK:2', '2,BlockAnimation:64', '5,NO_SUCH_ITEM']}\n");
        start();
        playing("Bob");
        saw(run("look Bob inventory", "look Bob location"), "[Bob] location: world 5.50 65.00 5.50",
                "0=STICK x1 \"Knockback Stick\" {KNOCKBACK=2}, 1=WHITE_TERRACOTTA x64 \"Default\", 2=BOW x1 \"Bow\" {ARROW_KNOCKBACK=2}, "
                        + "3=ARROW x1, 6=LIGHT_WEIGHTED_PRESSURE_PLATE x1 \"Jump Plate\", 7=FEATHER x1 \"Speed\", 8=ENDER_PEARL x1 \"Pearl\", 9=ARROW x1 \"Arrow\" |");
    }

    @Test
    void hitsLandWithoutHealthLossUnlessCancelled() throws Exception {
        start();
        playing("Alice", "Bob");
        // A hit lands with 0.0 damage, so health stays at 20.0.
        saw(run("Alice hit Bob", "look Bob health", "look Bob speed"), "[Bob] took 0.0 damage (ENTITY_ATTACK)",
                "[world] effect STEP_SOUND REDSTONE_BLOCK", "[Bob] health: 20.0", "0.00,1.00");
        // An attacker at y 95 is refused with a message, a victim at y 95 is simply not hit, fall
        // damage is cancelled, and Carl, who has only joined, cannot be hit.
        saw(run("Alice tp 5 95 5", "Alice hit Bob"), "[Alice] [KBFFA] You are too high, you cannot hit players here!", "[Bob] hit cancelled");
        saw(run("Alice tp 5 65 5", "Bob tp 5 95 5", "Alice hit Bob"), "[Bob] hit cancelled");
        saw(run("Alice fall 10"), "[Alice] hit cancelled (FALL)");
        run("join Carl", "Carl /kbffa join", "tick 4");
        saw(run("Alice hit Carl"), "[Carl] hit cancelled (ENTITY_ATTACK)");
    }

    @Test
    void aKillCountsForTheLastHitterAndRespawnsTheVictim() throws Exception {
        start("PlaceholderAPI");
        playing("Alice", "Bob");
        List<String> out = run("Alice hit Bob", "Bob move 5 39 5 air", "tick 10",
                "papi Alice %kbffa_kills% %kbffa_streak% %kbffa_maxstreak% %kbffa_elo%", "papi Bob %kbffa_deaths% %kbffa_elo%",
                "look Bob location", "look Bob inventory");
        // Bob falls after Alice's hit, so the kill is Alice's: her kills, streak and best streak
        // become 1 and her elo 6, while Bob's deaths become 1 and his elo 600.
        saw(out, "[Bob] died", "[Alice] actionbar: You knocked Bob off!", "[Bob] actionbar: You were knocked off by Alice",
                "[Alice] [KBFFA] Bob was knocked off by Alice.", "[Alice] +", "[Bob] -", "[Bob] title: You died! | Try again",
                "[Alice] papi: 1 1 1 6", "[Bob] papi: 1 600", "[Bob] location: world 5.50 65.00 5.50", "[Bob] inventory: 0=STICK");
        never(out, "[Alice] papi: 1 1 1 600");
    }

    @Test
    void everyFifthKillInAStreakIsAnnounced() throws Exception {
        file("config.yml", "Streak-Commands: {Enabled: true, List: ['say <player> <streak>']}\nKill-Commands: {Enabled: true, List: ['say <killer> got <player>']}\n");
        start();
        playing("Alice", "Bob");
        run("perm Alice kbffa.killsound.2", "Alice /kbffa settings", "Alice click 24", "Alice click 11", "Alice click 49");
        // Kills 1 to 4 each play the chosen kill sound, ENTITY_CAT_HURT, and run the kill command
        // with no streak title; the fifth kill shows the title, plays ENTITY_CAT_AMBIENT and runs
        // the streak command with 5.
        for (int i = 1; i <= 4; i++) {
            List<String> out = run("Alice hit Bob", "Bob move 5 39 5 air", "tick 10", "Bob use", "Bob move 5 65 5");
            saw(out, "[Alice] sound: ENTITY_CAT_HURT", "[console] command: say Alice got Bob");
            never(out, "title: Alice");
        }
        saw(run("Alice hit Bob", "Bob move 5 39 5 air", "tick 10"), "[Bob] title: Alice | is on a streak of 5!",
                "[Alice] sound: ENTITY_CAT_AMBIENT", "[console] command: say Alice 5");
    }

    @Test
    void featherBowAndPlateRechargeAfterTenSeconds() throws Exception {
        start();
        playing("Alice", "Bob");
        // The feather doubles walk speed from 0.2 to 0.4 and shows as a stack of 10 with
        // DURABILITY 1 while recharging; after 11 seconds both are back.
        saw(run("Bob slot 7", "Bob use", "look Bob speed", "look Bob inventory"), "[Bob] actionbar: Speed recharging...",
                "[Bob] speed: 0.4", "7=FEATHER x10 \"Speed\" {DURABILITY=1}");
        saw(run("wait 11", "look Bob speed"), "[Bob] actionbar: Speed recharged!", "[Bob] speed: 0.2");
        // While the bow recharges, its arrow is gone and a second shot fails; the arrow returns in
        // slot 3 once it has recharged.
        saw(run("Bob slot 2", "Bob shoot Alice", "look Bob inventory", "Bob shoot Alice"), "[Bob] actionbar: Bow recharging...",
                "[Alice] took 0.0 damage (PROJECTILE)", "2=BOW x10 \"Bow\" {ARROW_KNOCKBACK=2, DURABILITY=1}", "[Bob] cannot shoot");
        saw(run("wait 11", "look Bob inventory"), "[Bob] actionbar: Bow recharged!", "2=BOW x1 \"Bow\" {ARROW_KNOCKBACK=2}, 3=ARROW x1");
        // A placed jump plate launches Bob when he steps on it and is then removed, and a second
        // plate is refused until the recharge ends.
        saw(run("Bob slot 6", "Bob place 3 64 3", "look Bob inventory", "Bob move 3 64 3", "look Bob speed", "block 3 64 3"),
                "[Bob] actionbar: Jump plate recharging...", "6=LIGHT_WEIGHTED_PRESSURE_PLATE x10", "[Bob] sound: ENTITY_FIREWORK_ROCKET_LAUNCH",
                "velocity -0.00,1.30,2.00", "[world] block 3 64 3: AIR");
        saw(run("Bob place 4 64 4"), "[Bob] place cancelled");
        saw(run("wait 11"), "[Bob] actionbar: Jump plate recharged!");
        saw(run("Bob slot 8", "Bob pearl 5 60 5", "look Bob health", "look Bob location"), "[Bob] health: 20.0", "[Bob] location: world 5.00 60.00 5.00");
        // When Alice quits, her placed plate is removed, but a block set by the server stays.
        saw(run("Alice slot 6", "Alice place 3 64 3", "setblock 0 70 0 STONE", "quit Alice", "wait 2", "block 3 64 3", "block 0 70 0"),
                "[world] block 3 64 3: AIR", "[world] block 0 70 0: STONE");
        // Leaving during the feather recharge still brings speed back to 0.2.
        saw(run("Bob slot 7", "Bob use", "Bob /kbffa leave", "wait 11", "look Bob speed"), "[Bob] speed: 0.2");
    }

    @Test
    void placedBlocksAnimateThenVanish() throws Exception {
        // Each STAINED_CLAY:n entry resolves through UMaterial.match, so 0, 2 and 14 become white,
        // magenta and red terracotta.
        file("BlockAnimations.yml", "Animations: {default: {name: '&cDefault', delay: 100, data: [STAINED_CLAY:0, STAINED_CLAY:2, STAINED_CLAY:14]}}");
        start();
        playing("Bob");
        saw(run("Bob slot 1", "Bob place 3 64 3", "look Bob inventory", "block 3 64 3"), "1=WHITE_TERRACOTTA x64", "[world] block 3 64 3: WHITE_TERRACOTTA");
        StringBuilder frames = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            Thread.sleep(150);
            frames.append(run("tick 2", "block 3 64 3").get(0).substring(22)).append(' ');
        }
        // Sampled every 150 ms with two ticks each, the block steps through the three colours and
        // ends as AIR.
        assertEquals("WHITE_TERRACOTTA MAGENTA_TERRACOTTA RED_TERRACOTTA AIR AIR ", frames.toString());
        saw(run("Bob place 3 90 3", "block 3 90 3"), "[Bob] [KBFFA] You are too high, you cannot place blocks here!", "[world] block 3 90 3: AIR");
    }

    @Test
    void theGameIsProtected() throws Exception {
        file("config.yml", "Separate_Chat: true\n");
        start();
        playing("Bob");
        run("join Eve", "setblock 1 64 1 STONE");
        // /say is stopped with the in-game message, while /msg passes on to the server, which does
        // not know it; with Separate_Chat, Eve outside the game and Bob inside never see each
        // other's chat.
        List<String> out = run("Bob break 1 64 1", "Bob drop", "Bob pickup STONE", "Bob craft", "Bob hunger", "rain",
                "Bob /say hi", "Bob /msg Eve hi", "Eve chat hello", "Bob chat hi");
        saw(out, "[Bob] break cancelled", "[Bob] drop cancelled", "[Bob] pickup cancelled", "[Bob] cancelled: CraftItemEvent",
                "[Bob] food 20", "[world] rain cancelled", "[Bob] [KBFFA] You cannot use this command in the game!",
                "[Bob] No such command: /msg Eve hi", "[Eve] <Eve> hello", "[Bob] Default <Bob> hi");
        never(out, "No such command: /say");
        never(out, "[Bob] <Eve> hello");
        never(out, "[Eve] Default <Bob> hi");
    }
}
