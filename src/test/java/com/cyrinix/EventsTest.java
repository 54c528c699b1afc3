/*
 * Checks every PlayerAPIEvents event by hooking it once in a static block. Each listener appends a
 * short "kind args" line to one shared log, and tests replay game input through TestGame.play and
 * compare the lines picked out by heard(). The listeners are never removed, so fresh() clears the
 * log after each rejoin to drop the join traffic. KEY_FILTER and MOUSE_FILTER consult the
 * cancelInput flag, which only one test turns on, inside try/finally. Because TestGame.boot runs
 * before any register call, the mod's own listeners come ahead of these in each event.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Every PlayerAPIEvents event fired from the game as the start command joins it. */
class EventsTest {
    /** What the listeners heard since the test began (they stay registered for the whole run). */
    private static final List<String> log = new ArrayList<>();
    /**
     * Read by the key and mouse filters below. While it is true they cancel key 87 and mouse
     * button 0; otherwise they let everything through.
     */
    private static boolean cancelInput;

    static {
        TestGame.boot(); // the mod's own listeners come first
        PlayerAPIEvents.PLAYER_DEATH.register(() -> log.add("death"));
        PlayerAPIEvents.DAMAGE_TAKEN.register((amount, hp) -> log.add("damage " + amount + " " + hp));
        PlayerAPIEvents.HEALTH_CHANGED.register((was, now) -> log.add("health " + was + " " + now));
        // Only z is logged, because the movement test moves along z alone.
        PlayerAPIEvents.POSITION_CHANGED.register((x, y, z) -> log.add("pos " + z));
        PlayerAPIEvents.HELD_ITEM_CHANGED.register((was, now) -> log.add("slot " + was + " " + now));
        PlayerAPIEvents.FOOD_CHANGED.register((was, now) -> log.add("food " + was + " " + now));
        PlayerAPIEvents.XP_CHANGED.register((was, now) -> log.add("xp " + was + " " + now));
        PlayerAPIEvents.DIMENSION_CHANGED.register((was, now) -> log.add("dim " + was + " " + now));
        PlayerAPIEvents.CONTAINER_OPEN.register(title -> log.add("open " + title));
        PlayerAPIEvents.CONTAINER_CLOSE.register(title -> log.add("close " + title));
        PlayerAPIEvents.EFFECT_ADDED.register(id -> log.add("effect+ " + id));
        PlayerAPIEvents.EFFECT_REMOVED.register(id -> log.add("effect- " + id));
        PlayerAPIEvents.INVENTORY_CHANGED.register((slot, id) -> log.add("inv " + slot + " " + id));
        PlayerAPIEvents.TAB_LIST_UPDATED.register(() -> log.add("tab"));
        PlayerAPIEvents.WORLD_JOIN.register(() -> log.add("join"));
        PlayerAPIEvents.WORLD_LEAVE.register(() -> log.add("leave"));
        PlayerAPIEvents.CHAT_RECEIVED.register((sender, msg) -> log.add("chat " + sender + ": " + msg));
        // Returns false, so it never hides a line. It only records which messages reach filters
        // registered after the mod's own.
        PlayerAPIEvents.CHAT_FILTER.register(msg -> { log.add("filter " + msg); return false; });
        PlayerAPIEvents.BLOCK_BROKEN.register(() -> log.add("broken"));
        PlayerAPIEvents.ENTITY_SPAWN.register((id, type) -> log.add("spawn " + id + " " + type));
        PlayerAPIEvents.ENTITY_DESPAWN.register((id, type) -> log.add("despawn " + id + " " + type));
        // Only the first coordinate is logged, enough to tell which particle fired.
        PlayerAPIEvents.PARTICLE_SPAWNED.register((id, x, y, z) -> log.add("particle " + id + " " + x));
        // Logs z as the one coordinate.
        PlayerAPIEvents.SOUND_PLAYED.register((id, x, y, z, vol, pitch) -> log.add("sound " + id + " " + z));
        PlayerAPIEvents.PACKET_RECEIVED.register(type -> log.add("packet " + type));
        PlayerAPIEvents.KEY_INPUT.register((key, scancode, action, mods) -> log.add("key " + key + " " + action));
        PlayerAPIEvents.MOUSE_BUTTON.register((button, action, mods) -> log.add("mouse " + button + " " + action));
        // Returns true (cancel) only for key 87 while cancelInput is set.
        PlayerAPIEvents.KEY_FILTER.register((key, scancode, action, mods) -> cancelInput && key == 87);
        PlayerAPIEvents.MOUSE_FILTER.register((button, action, mods) -> cancelInput && button == 0);
        PlayerAPIEvents.HUD_RENDER.register(draw -> log.add("hud"));
    }

    @BeforeEach
    void fresh() {
        TestGame.rejoin();
        // Cleared after rejoin, because rejoining fires join and baseline events that no test
        // wants to see.
        log.clear();
    }

    /** The entries heard whose first word is one of {@code kinds}, in order. */
    private static List<String> heard(String... kinds) {
        List<String> k = Arrays.asList(kinds);
        // The kind is the text before the first space. So "effect+" and "effect-" are separate
        // kinds, and "chat : notice" has kind "chat".
        return log.stream().filter(e -> k.contains(e.split(" ")[0])).toList();
    }

    @Test
    void deathFiresOnceAtTheCrossingBeforeDamageAndHealth() {
        // Health starts at 20. Two ticks follow the drop to 0 to show that death is not reported a
        // second time.
        TestGame.play("set health 6", "tick", "set health 0", "tick", "tick");
        // From 20 to 6, damage 14 fires before the health change. At the crossing to 0, death
        // comes first, then damage 6 and health 6 to 0.
        assertEquals(List.of("damage 14.0 6.0", "health 20.0 6.0", "death", "damage 6.0 0.0", "health 6.0 0.0"),
                heard("death", "damage", "health"));
        TestGame.play("set health 4", "tick");
        // subList(5, 6) picks the sixth entry. Going from 0 to 4 adds a health entry only, with no
        // damage.
        assertEquals(List.of("health 0.0 4.0"), heard("death", "damage", "health").subList(5, 6), "healing is no damage");
    }

    @Test
    void slowMovementAccumulatesPastTheThreshold() {
        // Each step moves z by 0.04, below the threshold, yet 0.62 fires. The distance is measured
        // from the last reported position, not from the previous tick.
        TestGame.play("set pos 0.5 1 0.54", "tick", "set pos 0.5 1 0.58", "tick", "set pos 0.5 1 0.62", "tick",
                "set pos 0.5 1 0.66", "tick", "set pos 0.5 1 0.73", "tick");
        // After 0.62 is reported, 0.66 is only 0.04 past it and stays silent, while 0.73 is 0.11
        // past it and fires.
        assertEquals(List.of("pos 0.62", "pos 0.73"), heard("pos"));
    }

    @Test
    void stateChangesFireOnTheNextTick() {
        // Every change is made before a single tick. The second tick carries the effect removal
        // and a tab addition, and the last tick should add nothing.
        TestGame.play("set slot 3", "set food 12", "set xp 5", "set dimension minecraft:the_nether",
                "set effect minecraft:speed", "set item 4 minecraft:apple 2", "set item 1 minecraft:bread 17",
                "set item 37 minecraft:iron_leggings", "set item 40 minecraft:totem_of_undying", "set tab header Hello", "tick", "set effect remove minecraft:speed", "set tab add Carl", "tick", "tick");
        // Inventory changes are reported in slot order (1, 4, 37, 40) even though slot 4 was set
        // before slot 1. The baselines were slot 0, food 20, xp 3 and the overworld.
        assertEquals(List.of("slot 0 3", "food 20 12", "xp 3 5", "dim minecraft:overworld minecraft:the_nether",
                "effect+ minecraft:speed", "inv 1 minecraft:bread", "inv 4 minecraft:apple", "inv 37 minecraft:iron_leggings",
                "inv 40 minecraft:totem_of_undying", "tab",
                "effect- minecraft:speed", "tab"), heard("slot", "food", "xp", "dim", "effect+", "effect-", "inv", "tab"));
    }

    @Test
    void containerSwitchClosesTheOldThenOpensTheNew() {
        TestGame.play("set container Chest", "tick", "set container Furnace", "tick", "set container close", "tick");
        // Switching straight from one container to another reports close of the old one before
        // open of the new one.
        assertEquals(List.of("open Chest", "close Chest", "open Furnace", "close Furnace"), heard("open", "close"));
    }

    @Test
    void joinTakesFreshBaselinesAndLeaveReleasesInput() {
        // Makes health, position, slot, container, inventory and tab all differ from the join
        // baselines before leaving.
        TestGame.play("set health 5", "set pos 9 1 9", "set slot 2", "set container Chest",
                "set item 3 minecraft:dirt", "set tab header Old", "tick");
        MovementActions.pressKey("forward");
        HumanActions.lookAt(90f, 0f);
        // Cleared so that only what leave and join fire is checked.
        log.clear();
        TestGame.play("leave");
        // Leaving the world releases held movement keys and stops any look in progress.
        assertFalse(MovementActions.isPressed("forward"));
        assertFalse(HumanActions.isLooking());
        TestGame.play("join", "tick", "tick");
        // The new world takes fresh baselines on join, so none of the earlier differences fire a
        // change event on the ticks after it.
        assertEquals(List.of("leave", "join"), heard("leave", "join", "health", "pos", "slot", "open", "close", "inv", "tab"),
                "the fresh world fires nothing from the old one");
    }

    @Test
    void chatIsReportedAndTheFilterHidesAllButTheActionBar() {
        String shown = TestGame.play("chat Bob hello", "sys Server notice", "actionbar bar text");
        assertTrue(shown.contains("[chat] <Bob> hello") && shown.contains("[chat] Server notice"), shown);
        // A system message is reported with an empty sender. The action bar text is not reported
        // as chat at all.
        assertEquals(List.of("chat Bob: hello", "chat : Server notice"), heard("chat"), "no overlay in chat");

        log.clear();
        // The hide word is given as "SECRET" but hides "a secret" and "secret news". An action bar
        // line still shows. /papihidechat with no word stops hiding.
        String hidden = TestGame.play("/papihidechat SECRET", "chat Bob a secret", "sys secret news",
                "actionbar secret bar", "/papihidechat", "sys secret again");
        assertFalse(hidden.contains("a secret") || hidden.contains("secret news"), hidden);
        assertTrue(hidden.contains("[title] actionbar: secret bar") && hidden.contains("[chat] secret again"), hidden);
        // Hidden lines, the action bar line and the commands never reach this test's filter or the
        // chat listener. Only the line sent after hiding stopped does.
        assertEquals(List.of("filter secret again", "chat : secret again"), heard("chat", "filter"),
                "a hidden line is neither reported nor seen by later filters");
    }

    @Test
    void blockBreaksAndEntitiesComeAndGo() {
        // Targets a block, presses left click for one tick, then releases, and expects exactly one
        // break.
        TestGame.play("set target block 3 1 2", "click 0", "tick", "click 0 release");
        assertEquals(List.of("broken"), heard("broken"));

        // spawnZombie returns the new entity's id, which is used to remove it again.
        int id = NavigationTest.spawnZombie(2, 2);
        TestGame.play("set entity remove " + id);
        assertEquals(List.of("spawn " + id + " minecraft:zombie", "despawn " + id + " minecraft:zombie"),
                heard("spawn", "despawn"));
    }

    @Test
    void worldTapsAreCountedAndInputEchoed() {
        // Counters are read before and after the input lines, so only the differences are checked.
        int[] before = counters(TestGame.play("/papievents"));
        String out = TestGame.play("key 82", "click 1", "click 1 release", "particle minecraft:flame 1 2 3",
                "sound minecraft:entity.tnt.primed 1 2 3", "sound minecraft:block.note 1 2 3 0", "set time 6000",
                "/papievents");
        // Input typed between the two /papievents calls is echoed as [key] and [mouse] lines, and
        // the second call reports echo OFF.
        assertTrue(out.contains("[key] 82") && out.contains("[mouse] btn 1") && out.contains("echo §cOFF"), out);
        int[] after = counters(out);
        // Each counter grows by exactly one. The second sound line, with an extra trailing 0, adds
        // nothing.
        assertEquals(List.of(1, 1, 1), List.of(after[0] - before[0], after[1] - before[1], after[2] - before[2]));
        assertEquals(List.of("particle minecraft:flame 1.0", "sound minecraft:entity.tnt.primed 3.0",
                "packet ServerPacket"), heard("particle", "sound", "packet"), "a sound that did not start is not played");
    }

    private static int[] counters(String out) {
        // find() takes the first match, so the output passed in must hold a single /papievents
        // report.
        Matcher m = Pattern.compile("particles (\\d+), sounds (\\d+), packets (\\d+)").matcher(out);
        assertTrue(m.find(), out);
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    @Test
    void filteredKeysAndClicksNeverReachTheGame() {
        Minecraft mc = TestGame.boot();
        cancelInput = true;
        try {
            // "key 87 press" holds the key down, and the click is held over a tick so a swing
            // would be sent if not filtered.
            String out = TestGame.play("key 87 press", "click 0", "tick", "click 0 release");
            assertFalse(mc.options.keyUp.isDown());
            assertFalse(out.contains("[send] swing"), out);
            // Cancelled input is still logged: key 87 and button 0 with action 1 (press), then
            // button 0 with action 0 (release).
            assertEquals(List.of("key 87 1", "mouse 0 1", "mouse 0 0"), heard("key", "mouse"), "listeners still hear them");
        } finally {
            cancelInput = false;
            // Runs even on failure, to release key 87 so it is not left held for the same input
            // below or later tests.
            TestGame.play("key 87 release");
        }
        // The same lines with the filter off must reach the game, as the control case.
        String out = TestGame.play("key 87 press", "click 0", "tick", "click 0 release");
        assertTrue(mc.options.keyUp.isDown());
        assertTrue(out.contains("[send] swing"), out);
        TestGame.play("key 87 release");
    }

    @Test
    void hudRendersEveryFrameWithTheDemoPanelOnDemand() {
        Minecraft mc = TestGame.boot();
        // Samples one pixel near the top right, where the panel appears, while the panel is off.
        int sky = mc.renderFrame().getRGB(2 * 280, 2 * 10);
        TestGame.play("/papihud");
        try {
            assertNotEquals(sky, mc.renderFrame().getRGB(2 * 280, 2 * 10), "panel drawn at the top right");
        } finally {
            // Toggles the panel off again in finally, so later frames and tests see the plain sky.
            TestGame.play("/papihud");
        }
        assertEquals(sky, mc.renderFrame().getRGB(2 * 280, 2 * 10));
        // Three frames drawn here and one after each input line.
        assertEquals(List.of("hud", "hud", "hud", "hud", "hud"), heard("hud"));
    }
}
