/*
 * Tests the /papidump command and the two dump key bindings. Each test feeds lines to the game
 * through TestGame.play, then checks two things: the chat summary in the returned output, and the
 * text the dump copied to the clipboard. The dump helper joins those two steps. Most tests start
 * from TestGame.rejoin. The labels test loads another world, so the AfterEach reboot puts the
 * sample world back before the next test.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.debug.Dump;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** {@code /papidump} and the Dump Item / Dump Labels key bindings. */
class DumpTest {

    @AfterEach
    void sampleWorldAgain() throws IOException {
        // Runs after every test, whether it passed or failed. Without it, a world loaded by one
        // test (such as the queries world) would still be in place for the next.
        Main.boot(Path.of("stubs/world.json"));
    }

    /** Plays the lines and returns the clipboard, checking the chat summary {@code said}. */
    private static String dump(String said, String... lines) {
        String out = TestGame.play(lines);
        // The summary is checked before the clipboard is read. A failed dump then fails here with
        // the whole output in the message, instead of returning text left over from an earlier
        // dump.
        assertTrue(out.contains(said), out);
        return Minecraft.getInstance().keyboardHandler.getClipboard();
    }

    @Test
    void usageLineForAMissingOrUnknownDump() {
        TestGame.rejoin();
        // A bare /papidump and one with an unknown kind ("weather") should each print the usage
        // line once.
        String out = TestGame.play("/papidump", "/papidump weather");
        // \Q...\E makes the § signs and pipes literal in the pattern. With limit -1, a usage line
        // at the very end still leaves a trailing empty piece. So n matches give n+1 pieces; here,
        // two usage lines give three pieces, and 3 - 1 = 2.
        assertEquals(2, out.split("\\Q[chat] §b[dump] §7usage: §f/papidump §7<§flabels§7|§fitem§7|§ftable§7|§fblock"
                + "§7|§fentity§7|§fme§7>\\E", -1).length - 1, out);
    }

    @Test
    void labelsDumpEscapesInvisibleAndPrivateUseText() throws IOException {
        // Loads the world that holds the armor stand whose name mixes private-use characters.
        QueriesTest.queriesWorld();
        String d = dump("Copied 1 label(s) to clipboard", "/papidump labels");
        assertTrue(d.contains("[armor_stand] id=" + QueriesTest.idOf("armor_stand")
                + "\n  plain:   \uE001 Shop \uDB80\uDC01\uE001\n  escaped: \\uE001 Shop \\U0F0001\\uE001\n"), d);
        // U+E001 appears twice in the label but must be listed only once in the per-character
        // table.
        assertEquals(1, d.split("U\\+E001 '\uE001'   \\[PRIVATE-USE").length - 1, "listed once: " + d);
        assertTrue(d.contains("U+0F0001 '\uDB80\uDC01'   [PRIVATE-USE"), d);
        // Targeting the cow adds a second label block headed LOOKING AT. The cow has no custom
        // name, so its body is "(no text)".
        d = dump("Copied 2 label(s)", "set target entity " + QueriesTest.idOf("cow"), "/papidump labels");
        assertTrue(d.contains("LOOKING AT: cow (id=" + QueriesTest.idOf("cow") + ")\n  (no text)\n"), d);
        // Planes 15/16 end two short of the plane: U+FFFFE is not private use.
        String edge = Dump.describe("\uF8FF" + Character.toString(0xFFFFE));
        // U+F8FF, the last BMP private-use character, gets the tag. The endsWith check proves that
        // no bracketed tag follows the U+FFFFE entry.
        assertTrue(edge.contains("U+F8FF '\uF8FF'   [PRIVATE") && edge.endsWith("U+0FFFFE '\uDBBF\uDFFE'\n"), edge);
        // A null label escapes to an empty string rather than throwing.
        assertEquals("", Dump.escaped(null));
    }

    @Test
    void itemDumpReadsTheHeldItemUnlessASlotWithAnItemIsHovered() {
        TestGame.rejoin();
        // After a rejoin the main hand holds a diamond sword, so the summary names its id.
        String d = dump("Copied item data (§eminecraft:diamond_sword§a)", "/papidump item");
        assertTrue(d.startsWith("=== PlayerAPI item dump (main hand) ===\nid:   minecraft:diamond_sword  x1\n"), d);
        assertTrue(d.contains("lore[1]:\n  plain:   §6§lLEGENDARY SWORD\n  escaped: \\u00A76\\u00A7lLEGENDARY SWORD"), d);
        // Pointer (210, 25) sits over an empty chest slot. An empty hovered slot does not count,
        // so the dump falls back to the main hand.
        assertTrue(dump("diamond_sword", "set container Chest 1", "mouse 210 25", "/papidump item").contains("(main hand)"),
                "empty slot hovered");
        // With the container closed and slot 0 set to air, there is nothing to dump. Only the chat
        // hint appears.
        dump("No item — hover one in a container, or hold one.", "set container close", "set item 0 minecraft:air", "/papidump item");
    }

    @Test
    void tableDumpListsSidebarAndTabList() {
        TestGame.rejoin();
        String d = dump("Copied sidebar + tab list to clipboard.", "/papidump table");
        assertTrue(d.contains("title:\n  plain:   SKYBLOCK\n"), d);
        // Each sidebar line has a non-ASCII section that lists every character outside ASCII with
        // its code point.
        assertTrue(d.contains("line[1]:\n  plain:   ⏣ Village\n  escaped: \\u23E3 Village\n  non-ASCII:\n      U+23E3 '⏣'\n"), d);
        assertTrue(d.contains("footer:\n  plain:   §aRanks") && d.contains("player[3]:\n  plain:   Steve"), d);
        // "set tab header" with no text leaves the header empty, and an empty header section is
        // omitted from the dump.
        assertFalse(dump("Copied", "set tab header", "/papidump table").contains("header:"), "empty header left out");
    }

    @Test
    void blockDumpShowsStateAndSignLines() {
        TestGame.rejoin();
        // Nothing is targeted yet after a rejoin, so only the chat notice is expected.
        dump("Not looking at a block.", "/papidump block");
        String d = dump("oak_sign", "set target block 0 1 3", "/papidump block");
        // A sign dump lists its block-state properties and then its four text lines, line[0]
        // through line[3].
        assertTrue(d.startsWith("=== PlayerAPI block dump ===\npos:   0, 1, 3\nid:    minecraft:oak_sign\n"
                + "state: {rotation=8}\nsign text:\nline[0]:\n  plain:   Welcome\n"), d);
        assertTrue(d.endsWith("line[3]:\n  (no text)\n"), d);
        // Stone has no block-state properties, so the state line says so and the dump ends there.
        assertTrue(dump("stone", "set target block 3 1 2", "/papidump block").endsWith("state: (no properties)\n"));
    }

    @Test
    void entityDumpShowsTheTargetedEntity() {
        TestGame.rejoin();
        // As with blocks, a dump with no target gives only a chat notice.
        dump("Not looking at an entity.", "/papidump entity");
        int zombie = QueriesTest.idOf("zombie");
        String d = dump("minecraft:zombie", "set target entity " + zombie, "/papidump entity");
        assertTrue(d.startsWith("=== PlayerAPI entity dump ===\ntype:  minecraft:zombie\nid:    " + zombie + "  uuid: "), d);
        // Position is printed with two decimals and health as current/max. An unnamed mob shows
        // "(no text)" for its name.
        assertTrue(d.contains("pos:   6.50, 1.00, 6.50\n") && d.contains("health: 20.0/20.0\nname:\n  (no text)"), d);
        d = dump("text_display", "set target entity " + QueriesTest.idOf("text_display"), "/papidump entity");
        // A text display has a name but no health, so the health line is left out entirely.
        assertTrue(d.contains("name:\n  plain:   §eShop") && !d.contains("health"), d);
    }

    @Test
    void selfDumpShowsServerPoseItemAndEffects() {
        TestGame.rejoin();
        // The whole dump is compared exactly. held and effects print the snapshots in record
        // toString form, and the haste effect is added just before the dump.
        assertEquals("=== PlayerAPI self dump ===\nserver:    mc.hypixel.net  onHypixel=true\n"
                + "dimension: minecraft:overworld\npose:      STANDING  food 20  blockReach 4.50\n"
                + "held:      ItemSnapshot[itemId=minecraft:diamond_sword, displayName=Aspect of the End, count=1]\n"
                + "effects:   [EffectSnapshot[effectId=minecraft:haste]]\n",
                dump("Copied self state to clipboard.", "set effect haste 100 1", "/papidump me"));
    }

    @Test
    void dumpKeyBindingsRunInDevModeAlsoInsideScreens() {
        TestGame.rejoin();
        try {
            // Binds the item and label dumps to raw key codes 73 and 76. The finally block binds
            // them back to -1.
            TestGame.play("set key key.playerapi.dump_item 73", "set key key.playerapi.dump_labels 76");
            // A tick follows each key press so the binding is handled before the clipboard is
            // read.
            dump("Copied 1 label(s)", "key 76", "tick");
            dump("diamond_sword", "key 73", "tick");
            // No tick follows this key press, yet the chest screen is open and the hovered slot is
            // still dumped.
            String d = dump("gold_ingot", "set container Chest 1", "set slotitem 4 minecraft:gold_ingot 7", "mouse 210 25", "key 73");
            assertTrue(d.startsWith("=== PlayerAPI item dump (hovered slot #4) ===\nid:   minecraft:gold_ingot  x7\n"), d);
            // With devMode off, neither binding dumps anything, inside or outside the chest
            // screen.
            PlayerAPIConfig.getInstance().devMode = false;
            assertFalse(TestGame.play("key 73", "set container close", "key 73", "tick", "key 76", "tick").contains("[dump]"));
        } finally {
            // Restores devMode and unbinds both keys even if an assertion failed, so later tests
            // do not dump on those key codes.
            PlayerAPIConfig.getInstance().devMode = true;
            TestGame.play("set key key.playerapi.dump_item -1", "set key key.playerapi.dump_labels -1");
        }
    }
}
