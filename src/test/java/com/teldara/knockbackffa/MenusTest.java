/*
 * Drives the plugin's settings menu and its Kits, Blocks, Trails, KillEffects and kill sound
 * submenus through console actions on the ServerTest server, then checks the printed lines for
 * menu contents, chat replies and inventory changes. Menu lines list slot=MATERIAL xCount "name",
 * so each click number below is a slot in the open menu. In the submenus used here, 48 goes back
 * to Settings, 49 closes and 50 shows the current choice. Choices are gated by kbffa.*
 * permissions, which the perm action grants.
 */
package com.teldara.knockbackffa;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The settings menu and the cosmetic menus behind it. */
class MenusTest extends ServerTest {

    @Test
    void settingsMenuOpensFromCommandAndLobbyItem() throws Exception {
        start();
        run(ARENA);
        // Settings holds six choices on slots 11 to 24 and Close on 40; the whole line must match
        // as one fragment, so any change to a slot, name or order in the menu means changing this
        // string too.
        String menu = "[Bob] menu: Settings | 11=STICK x1 \"Kits\", 13=ENDER_EYE x1 \"Change map\", 15=SANDSTONE x1 \"Blocks\", "
                + "20=BLAZE_POWDER x1 \"Trails\", 22=TNT x1 \"Kill effects\", 24=NOTE_BLOCK x1 \"Kill sounds\", 40=BARRIER x1 \"Close\"";
        // saw only checks that each fragment is in some output line, not their order, so the open
        // menu and the later "none" are both found in this one run.
        saw(run("join Bob", "Bob /kbffa settings", "look Bob menu", "Bob click 40", "look Bob menu"), menu, "[Bob] menu: none");
        // Bob has only joined the lobby here, and the item in hotbar slot 4 opens the same
        // Settings menu.
        saw(run("Bob /kbffa join", "tick 4", "Bob slot 4", "Bob use", "look Bob menu"), menu);
        List<String> out = run("Bob click 11", "look Bob menu");
        never(out, "took");
        saw(out, "[Bob] menu: Kits");
    }

    @Test
    void kitsAreSelectedWithPermission() throws Exception {
        start();
        playing("Bob");
        run("Bob /kbffa settings", "Bob click 11");
        // Before any choice, slot 50 mirrors the Default kit on slot 10.
        saw(run("look Bob menu"), "10=STICK x1 \"Default\", 11=SANDSTONE x1 \"Builder\", 48=ARROW x1 \"Back\", 49=BARRIER x1 \"Close\", 50=STICK x1 \"Default\"");
        saw(run("Bob click 11"), "[Bob] You do not have this kit!");
        // Once the permission is granted, the choice shows on slot 50 and the kit stick, with
        // knockback 1, lands in inventory slot 0; clicking the same kit again is refused.
        saw(run("perm Bob kbffa.kit.builder", "Bob click 11", "look Bob menu", "look Bob inventory", "Bob click 11"), "[Bob] You selected this kit!",
                "50=SANDSTONE x1 \"Builder\"", "0=STICK x1 \"Builder Stick\" {KNOCKBACK=1}", "[Bob] This kit is already selected!");
        saw(run("Bob click 48", "look Bob menu"), "[Bob] menu: Settings");
    }

    @Test
    void blocksTrailsEffectsAndSoundsAreSelected() throws Exception {
        StringBuilder blocks = new StringBuilder("Animations: {default: {name: Default, delay: 100, data: [STAINED_CLAY:0]}");
        // This gives 22 animations: default plus b1 to b21. Default shows on page one at slot 10
        // and B21 shows at slot 10 after the next-page click on 53, so page one holds the first
        // 21.
        for (int i = 1; i <= 21; i++) blocks.append(", b").append(i).append(": {name: B").append(i).append(", delay: 100, data: [STAINED_CLAY:14]}");
        file("BlockAnimations.yml", blocks + "}");
        start();
        playing("Bob");
        // The STAINED_CLAY:0 data is expected to show as WHITE_TERRACOTTA, and Default starts
        // selected, so clicking it is refused.
        saw(run("Bob /kbffa settings", "Bob click 15", "look Bob menu", "Bob click 10"), "[Bob] menu: Blocks | 10=WHITE_TERRACOTTA x1 \"Default\"",
                "[Bob] This block is already selected!");
        // Choosing B21 also fills inventory slot 1 with 64 of that block.
        saw(run("Bob click 53", "look Bob menu", "perm Bob kbffa.block.b21", "Bob click 10", "look Bob inventory"), "10=RED_TERRACOTTA x1 \"B21\"",
                "[Bob] You selected this block!", "1=RED_TERRACOTTA x64 \"B21\"");
        // In Trails, slot 11 needs a permission and slot 10 is the default that is already
        // selected.
        saw(run("Bob click 49", "Bob /kbffa settings", "Bob click 20", "Bob click 11", "Bob click 10"), "[Bob] You do not have this trail!",
                "[Bob] This trail is already selected!");
        // The trail permission uses the trail name as shown, here kbffa.trail.Note.
        saw(run("perm Bob kbffa.trail.Note", "Bob click 11", "look Bob menu"), "[Bob] You selected this trail!", "50=NOTE_BLOCK x1 \"Note\"");
        saw(run("Bob click 48", "Bob click 22", "look Bob menu", "Bob click 11", "Bob click 10"),
                "[Bob] menu: KillEffects | 10=GLASS x1 \"None\", 11=TNT x1 \"TNT\"", "[Bob] You do not have this kill effect!",
                "[Bob] This kill effect is already selected!");
        // The test expects the wildcard kbffa.killeffect.* to unlock TNT.
        saw(run("perm Bob kbffa.killeffect.*", "Bob click 11", "look Bob menu"), "[Bob] You selected this kill effect!", "50=TNT x1 \"TNT\"");
        // Selecting a kill sound also plays it to Bob; kbffa.killsound.3 is expected to unlock the
        // Enderman sound on slot 12.
        saw(run("Bob click 48", "Bob click 24", "perm Bob kbffa.killsound.3", "Bob click 12", "look Bob menu"), "[Bob] You selected this kill sound!",
                "[Bob] sound: ENTITY_ENDERMAN_DEATH", "50=NOTE_BLOCK x1 \"Enderman\"");
        // Clicking the current choice on slot 50 turns the kill sound off and clears that slot.
        List<String> out = run("Bob click 50", "look Bob menu");
        saw(out, "[Bob] Kill sound turned off.");
        never(out, "50=NOTE_BLOCK");
        // The Note trail chosen earlier shows as a NOTE particle one tick after Bob fires from
        // hotbar slot 2.
        saw(run("Bob slot 2", "Bob shoot ground", "tick 1"), "[world] particle NOTE");
    }
}
