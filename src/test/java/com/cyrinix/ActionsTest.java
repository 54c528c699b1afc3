/*
 * Drives the client API against a scripted game: each test rejoins, makes API calls, advances
 * ticks with TestGame.play and checks the lines it returns or that capture collects, such as
 * "[send] ..." entries. MovementActions and Scheduler hold static state that outlives a test. So
 * setup and teardown clear scheduled tasks, turn simulated movement off and release the real keys
 * before the next test starts.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.util.Cooldown;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Movement keys, clicks, /papiseq, interaction, containers, hotbar, scheduler, keybinds and commands. */
class ActionsTest {
    private Minecraft mc;

    @BeforeEach
    void join() {
        // Cancelled before rejoining, so nothing an earlier test scheduled can fire in the new
        // session.
        Scheduler.cancelAll();
        mc = TestGame.rejoin();
    }

    @AfterEach
    void reset() {
        // Key state and scheduled tasks would otherwise carry into the next test, so movement
        // simulation is switched off and the real keys tests press are released here.
        MovementActions.setActive(false);
        Scheduler.cancelAll();
        TestGame.play("key 87 release", "key 341 release");
    }

    private int zombie() {
        // Takes the first entity whose type string contains "zombie"; the rejoined world is
        // expected to hold one, and the test fails with an AssertionError otherwise.
        for (Entity e : mc.level.entitiesForRendering()) if (e.getType().toString().contains("zombie")) return e.getId();
        throw new AssertionError("no zombie");
    }

    private static int count(String out, String what) {
        // Splitting with limit -1 keeps trailing empty pieces, so "x,x" split on "x" gives 3
        // pieces and a count of 2. The text is quoted so brackets such as "[send]" match
        // literally.
        return out.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    @Test
    void simulatedKeysMoveThePlayerWhileActive() {
        LocalPlayer p = mc.player;
        // Pressed before activation: the following tick must leave the player's position
        // unchanged.
        MovementActions.pressKey("forward");
        TestGame.play("tick");
        assertEquals(0.5, p.getZ(), 1e-9, "inactive: the real input stays");
        MovementActions.setActive(true);
        // The unknown name "bogus" is skipped, so only the two valid directions end up held.
        MovementActions.pressKeys(List.of("forward", "left", "bogus"));
        assertEquals(Set.of("forward", "left"), MovementActions.getHeldKeys());
        TestGame.play("tick");
        // Forward plus left covers 0.2165 in total, the same as a single real W step checked at
        // the end, so two directions are normalised rather than added.
        assertEquals(0.2165, Math.hypot(p.getX() - 0.5, p.getZ() - 0.5), 1e-4, "diagonal normalised");
        // At yaw 0 forward is +Z and left is +X, so both coordinates grow from the 0.5 start.
        assertTrue(p.getX() > 0.5 && p.getZ() > 0.5, "yaw 0: forward is +Z, left is +X");
        MovementActions.releaseDirectionKeys();
        MovementActions.pressKey("sneak");
        double z = p.getZ();
        // While active, a real W press must not move the player, and the simulated sneak is what
        // sets isShiftKeyDown.
        TestGame.play("key 87 press", "tick");
        assertTrue(p.isShiftKeyDown());
        assertEquals(z, p.getZ(), 1e-9, "active: the real W key is replaced");
        // An open container screen releases every simulated key on the next tick.
        TestGame.play("set container chest 3", "tick");
        assertFalse(p.isShiftKeyDown(), "a screen stops every simulated key");
        TestGame.play("set container close");
        MovementActions.setActive(false);
        assertTrue(MovementActions.getHeldKeys().isEmpty(), "deactivating drops held keys");
        TestGame.play("key 87 press", "tick");
        // Once inactive again, a real W press moves 0.2165 along Z, matching the diagonal length
        // above.
        assertEquals(0.2165, p.getZ() - z, 1e-4, "inactive again: the real W key moves");
    }

    @Test
    void tapRoundsDownToTicksWithAtLeastOne() {
        // Milliseconds become ticks by rounding down, with a minimum of one: at 50 ms per tick,
        // 149 ms gives 2 ticks and 40 ms gives 1. So after one tick only jump is still held, and
        // after the second nothing is.
        MovementActions.tapKey("jump", 149);
        MovementActions.tapKey("sneak", 40);
        TestGame.play("tick");
        assertEquals(Set.of("jump"), Set.copyOf(MovementActions.getHeldKeys()));
        TestGame.play("tick");
        assertTrue(MovementActions.getHeldKeys().isEmpty());
    }

    @Test
    void attackPressesMergeAndAHeldAttackKeepsBreaking() {
        TestGame.play("set target entity " + zombie());
        MovementActions.pressKey("attack");
        MovementActions.pressKey("attack");
        // Both presses came before any tick, so they merge into one attack send.
        String out = TestGame.play("tick", "tick");
        assertEquals(1, count(out, "[send] attack minecraft:zombie"), out);
        TestGame.play("set target block 3 1 3");
        // Holding attack on a block sends nothing for 4 ticks; destroy_block goes out on the
        // fifth.
        out = TestGame.play("tick 4");
        assertFalse(out.contains("destroy_block"), out);
        out = TestGame.play("tick");
        assertTrue(out.contains("[send] destroy_block 3 1 3 UP"), "held for 5 ticks: " + out);
        MovementActions.releaseKey("attack");
        // The screen is opened before the new press, so that press happens with a screen up and is
        // dropped even after the screen closes.
        TestGame.play("set target block 3 1 4", "set container chest 3");
        MovementActions.pressKey("attack");
        out = TestGame.play("tick 6");
        MovementActions.releaseKey("attack");
        out += TestGame.play("set container close", "tick");
        assertFalse(out.contains("destroy_block"), "a press with a screen open is dropped: " + out);
    }

    @Test
    void useFiresOncePerPress() {
        // Use fires on the press edge only. A second pressKey while still held sends nothing, and
        // only a release followed by a press sends use_item again.
        MovementActions.pressKey("use");
        String out = TestGame.play("tick 2");
        MovementActions.pressKey("use");
        out += TestGame.play("tick 2");
        assertEquals(1, count(out, "[send] use_item MAIN_HAND"), "a press while held is no new edge: " + out);
        MovementActions.releaseKey("use");
        MovementActions.pressKey("use");
        assertEquals(1, count(TestGame.play("tick"), "[send] use_item MAIN_HAND"));
        MovementActions.releaseKey("use");
    }

    @Test
    void papiseqRunsItsStepsThenWaitsForSprint() {
        // /papiseq prints "starting" and step 1 at once, and step 2 (a sneak tap) only on the 20th
        // tick.
        String out = TestGame.play("/papiseq", "tick 19");
        assertTrue(out.indexOf("starting") < out.indexOf("step 1") && !out.contains("step 2"), out);
        out = TestGame.play("tick");
        assertTrue(out.contains("step 2: tap sneak") && MovementActions.isPressed("sneak"), out);
        // Within the next 13 ticks sneak is released and step 3 has not started yet.
        out = TestGame.play("tick 13");
        assertFalse(out.contains("step 3") || MovementActions.isPressed("sneak"), out);
        out = TestGame.play("tick", "tick 5");
        assertTrue(out.contains("step 3") && !out.contains("complete"), out);
        // With both real keys held, the sprint wait completes within one tick.
        out = TestGame.play("key 87 press", "key 341 press", "tick");
        assertTrue(out.contains("[seq] complete"), out);

        // The second run holds no keys: 34 plus 99 ticks stay short of its limit, and the next
        // tick gives up with the same completion line.
        out = TestGame.play("key 341 release", "key 87 release", "/papiseq", "tick 34", "tick 99");
        assertFalse(out.contains("complete"), out);
        assertTrue(TestGame.play("tick").contains("[seq] complete"), "gives up after 100 ticks");
    }

    @Test
    void interactionsGoToTheServer() {
        int z = zombie();
        String out = capture(false, () -> {
            // With nothing targeted, these three calls must print nothing at all.
            InteractionActions.attackTargeted();
            InteractionActions.interactTargeted();
            InteractionActions.attackBlockAtCrosshair();
        });
        assertEquals("", out, "nothing targeted");
        TestGame.play("set target entity " + z);
        out = capture(false, () -> {
            InteractionActions.attackTargeted();
            InteractionActions.interactTargeted();
            InteractionActions.useOffhandItem();
            InteractionActions.respawn();
            // Retargeting mid-capture sends the block attack below to block 3 1 2.
            TestGame.play("set target block 3 1 2");
            InteractionActions.attackBlockAtCrosshair();
            InteractionActions.useItemHeld(100);
            TestGame.play("tick 5");
        });
        for (String sent : new String[] {"attack minecraft:zombie #" + z, "interact minecraft:zombie #" + z + " MAIN_HAND",
                "use_item OFF_HAND", "client_command perform_respawn", "destroy_block 3 1 2 UP"})
            assertTrue(out.contains("[send] " + sent), out);
        // useItemHeld(100) covers 2 ticks at 50 ms each, giving one send immediately plus one per
        // tick.
        assertEquals(3, count(out, "[send] use_item MAIN_HAND"), "now and on each of the 2 ticks: " + out);
    }

    @Test
    void containerClicksByIndexItemAndName() {
        TestGame.play("set container chest 3", "set slotitem 5 minecraft:diamond 3");
        int id = mc.player.containerMenu.containerId;
        String out = capture(false, () -> {
            ContainerActions.leftClick(5);
            ContainerActions.rightClick(5);
            ContainerActions.shiftClick(5);
            // Indices 63 and -1 are out of range and produce no click.
            ContainerActions.leftClick(63);
            ContainerActions.leftClick(-1);
            assertTrue(ContainerActions.clickItem(s -> s.itemId().contains("diamond")));
            assertTrue(ContainerActions.clickItemByName("BREAD"));
            assertTrue(ContainerActions.shiftClickItemByName("coins"));
            // Lookups return true after clicking the slot they find, and false when nothing
            // matches.
            assertFalse(ContainerActions.clickItemByName("nothing like it"));
            ContainerActions.close();
        });
        String c = "[send] container_click " + id + " ";
        // The order mirrors the calls. Slot 5 gets left, right (button 1) and shift (QUICK_MOVE)
        // clicks, then the diamond match. The name matches hit slots 28 and 36, and close sends
        // container_close and clears the screen.
        assertEquals(String.join("\n", c + "5 0 PICKUP", c + "5 1 PICKUP", c + "5 0 QUICK_MOVE", c + "5 0 PICKUP",
                c + "28 0 PICKUP", c + "36 0 QUICK_MOVE", "[send] container_close " + id, "[screen] none", ""), out);
        TestGame.play("set container chest 1");
        // closeScreen also returns containerMenu to the player's own inventory menu.
        InteractionActions.closeScreen();
        assertTrue(mc.gui.screen() == null && mc.player.containerMenu == mc.player.inventoryMenu);
    }

    @Test
    void schedulerOrderCancelAndRepeats() {
        List<String> log = new ArrayList<>();
        long t0 = Scheduler.getCurrentTick();
        // Tasks run in delay order, and within one tick in the order they were scheduled.
        Scheduler.schedule(2, () -> log.add("a"));
        Scheduler.schedule(0, () -> log.add("b"));
        // A task scheduled from inside c with delay 0 runs after the work already queued ("c+1"
        // after "r2").
        Scheduler.schedule(2, () -> { log.add("c"); Scheduler.schedule(0, () -> log.add("c+1")); });
        int gone = Scheduler.schedule(1, () -> log.add("cancelled"));
        // 149 ms rounds down to 2 ticks, so "ms" runs with the delay-2 tasks, right after c.
        Scheduler.scheduleMs(149, () -> log.add("ms"));
        // The exception is contained: "after throw", scheduled next with the same delay, still
        // runs.
        Scheduler.schedule(1, () -> { throw new IllegalStateException("boom"); });
        Scheduler.schedule(1, () -> log.add("after throw"));
        Scheduler.cancel(gone);
        // Interval 2 and a count of 3 give three runs, each labelled with the tick offset: r2, r4,
        // r6.
        Scheduler.scheduleRepeating(2, 3, () -> log.add("r" + (Scheduler.getCurrentTick() - t0)));
        TestGame.play("tick 10");
        assertEquals(List.of("b", "after throw", "a", "c", "ms", "r2", "c+1", "r4", "r6"), log);
        // The tick counter advances exactly once per played tick.
        assertEquals(t0 + 10, Scheduler.getCurrentTick());

        log.clear();
        // A count of 0 repeats forever; cancelAll stops it, so the 3 extra ticks add nothing.
        Scheduler.scheduleRepeating(1, 0, () -> log.add("f"));
        TestGame.play("tick 3");
        Scheduler.cancelAll();
        TestGame.play("tick 3");
        assertEquals(List.of("f", "f", "f"), log, "infinite until cancelAll");
        int loop = Scheduler.scheduleRepeating(1, 0, () -> log.add("g"));
        TestGame.play("tick 2");
        // The returned token stops the loop even after it has already run twice.
        Scheduler.cancel(loop);
        TestGame.play("tick 3");
        assertEquals(List.of("f", "f", "f", "g", "g"), log, "the returned token stops the loop after it ran");

        Cooldown ticks = Cooldown.ofTicks(3), ms = Cooldown.ofMs(60_000);
        // use() succeeds only when ready and then starts the wait, so the second ticks.use()
        // fails. The ms cooldown counts real milliseconds, with more than 59 000 of 60 000 left
        // just after use.
        assertTrue(ticks.use() && ms.use() && !ticks.use() && ms.remaining() > 59_000);
        TestGame.play("tick 2");
        // The tick cooldown counts played ticks: 1 left after 2 of 3, and ready after the third.
        assertEquals(1, ticks.remaining());
        TestGame.play("tick");
        assertTrue(ticks.isReady());
    }

    @Test
    void keybindsRunOncePerClick() {
        List<String> log = new ArrayList<>();
        KeyMapping km = Keybinds.register("actiontest", "Do Thing", 74, () -> log.add("do"));
        Keybinds.register("actiontest", "Break It", 74, () -> { throw new IllegalStateException("x"); });
        KeyMapping unbound = Keybinds.registerUnbound("actiontest", "Later", () -> log.add("later"));
        // The name joins the namespace and the label, lowercased with spaces turned to underscores
        // ("Do Thing" to do_thing). Every keybind of a namespace shares the same category object,
        // compared by identity here.
        assertEquals("key.actiontest.do_thing actiontest:keybinds", km.getName() + " " + km.getCategory());
        assertTrue(unbound.isUnbound() && unbound.getCategory() == km.getCategory());
        // Both handlers share key 74, so each press queues both: the first logs twice, and the
        // second's exception is reported on standard error with its label.
        String err = capture(true, () -> TestGame.play("key 74", "key 74"));
        // Presses only queue handlers; they run on the next tick.
        assertEquals(List.of(), log, "handlers run on the tick");
        err += capture(true, () -> TestGame.play("tick"));
        assertEquals(List.of("do", "do"), log);
        assertTrue(err.contains("Break It"), err);
        // The unbound key works once a key is assigned to it.
        TestGame.play("set key key.actiontest.later 75", "key 75", "tick");
        assertEquals(List.of("do", "do", "later"), log);
    }

    @Test
    void commandsInFourForms() {
        List<String> log = new ArrayList<>();
        boolean[] gate = {false};
        Commands.register("atbare", () -> log.add("bare"));
        Commands.register("atargs", args -> log.add(String.join("|", args) + "#" + args.length));
        Commands.register(() -> gate[0], "atgated", () -> log.add("gated"));
        Commands.register(() -> gate[0], "atgargs", args -> log.add("g" + args.length));
        Commands.register("atthrow", () -> { throw new IllegalStateException("bad"); });
        // Registrations take effect when the command tree is built on join, hence the rejoin.
        TestGame.rejoin();
        // Runs of spaces are collapsed and the trailing one dropped, so "/atargs  speed   2 "
        // gives two arguments.
        String out = TestGame.play("/atbare", "/atargs", "/atargs  speed   2 ", "/atgated", "/atgargs x y");
        assertEquals(List.of("bare", "#0", "speed|2#2"), log);
        // With the gate off, the gated commands are absent from the tree and pass through as plain
        // "[send]" lines.
        assertTrue(out.contains("[send] /atgated") && out.contains("[send] /atgargs x y"), "absent when gated off");
        gate[0] = true;
        // The gate is read only when the tree is built, so turning it on takes effect only after
        // the next rejoin.
        assertTrue(TestGame.play("/atgated").contains("[send] /atgated"), "gate read at tree build only");
        TestGame.rejoin();
        log.clear();
        TestGame.play("/atgated", "/atgargs x y");
        String err = capture(true, () -> TestGame.play("/atthrow"));
        assertEquals(List.of("gated", "g2"), log);
        // A throwing handler is caught and reported on standard error under its command name.
        assertTrue(err.contains("/atthrow threw"), err);
        // The gate is reset so that later rejoins don't build the gated commands into the tree.
        gate[0] = false;
    }

    /** What {@code r} prints on standard output (or error), still echoed. */
    static String capture(boolean err, Runnable r) {
        // The current stream is kept so it can be restored in finally even if r throws.
        PrintStream old = err ? System.err : System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush and UTF-8 make buf hold everything r printed by the time it is read back.
        PrintStream to = new PrintStream(buf, true, StandardCharsets.UTF_8);
        if (err) System.setErr(to); else System.setOut(to);
        try {
            r.run();
        } finally {
            if (err) System.setErr(old); else System.setOut(old);
        }
        String s = buf.toString(StandardCharsets.UTF_8);
        // What was captured is echoed to the restored stream so the test log still shows it.
        old.print(s);
        return s;
    }
}
