/*
 * Drives Navigator through the scripted TestGame client. Each test rejoins the sample world and
 * either issues chat commands or calls Navigator directly. It then advances the game with "tick"
 * commands and checks position, state, callbacks, held keys and gizmo output. Navigator's options
 * and current walk are static, so teardown stops any walk and restores default options. The static
 * helpers are also used by PathFinderTest.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.nav.NavOptions;
import com.cyrinix.nav.NavState;
import com.cyrinix.nav.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Navigator and the /papiwalk, /papiwalkstop, /papipath, /papipathclear, /papifollow commands. */
class NavigationTest {
    private Minecraft mc;

    @BeforeEach
    void join() {
        // Each test starts from a fresh join. Later assertions assume the player stands at (0.5,
        // 1, 0.5), as noted in arrivalNeedsRadiusAndVerticalTolerance.
        mc = TestGame.rejoin();
    }

    @AfterEach
    void reset() {
        // Stopping first ends any walk left running by a failed assertion before the options it
        // reads are replaced.
        Navigator.stop();
        // Tests change fields of the installed options object in place, so a fresh default object
        // must be installed here, or the changes carry into the next test.
        Navigator.setOptions(NavOptions.defaults());
    }

    /** Fresh default options put in effect, for the test to change. */
    static NavOptions opts() {
        NavOptions o = NavOptions.defaults();
        // The same object is installed and returned. Field writes made later by the test reach a
        // running walk without another setOptions call, which is how the sneak switch mid-walk in
        // optionsShapeEachStepAndSneakWinsOverSprint takes effect.
        Navigator.setOptions(o);
        return o;
    }

    /** Sets every block of the box to {@code id}. */
    static void fill(int x0, int y0, int z0, int x1, int y1, int z1, String id) {
        // All three bounds are inclusive and each block is one command. For example, fill(5, 1,
        // -2, 5, 2, 2) sets 1 x 2 x 5 = 10 blocks.
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            TestGame.play("set block " + x + " " + y + " " + z + " " + id);
    }

    /** Ticks until {@code done} holds; the ticks taken, or -1 after {@code max}. */
    static int ticksUntil(BooleanSupplier done, int max) {
        // The count starts at 1 and the condition is checked after each tick. A condition already
        // true still costs one tick, so 0 is never returned.
        for (int i = 1; i <= max; i++) {
            TestGame.play("tick");
            if (done.getAsBoolean()) return i;
        }
        return -1;
    }

    static boolean walking() {
        return Navigator.getState() == NavState.WALKING;
    }

    /** Spawns a zombie at feet level 1 and returns its entity id. */
    static int spawnZombie(double x, double z) {
        String out = TestGame.play("set entity minecraft:zombie " + x + " 1 " + z);
        // The reply is reduced to the digits after "entity ". If the reply has no such match,
        // replaceAll leaves it whole and parseInt throws, failing the test.
        return Integer.parseInt(out.replaceAll("(?s).*entity (\\d+) .*", "$1"));
    }

    private double distanceTo(double x, double z) {
        // Only the horizontal distance is measured, so feet height does not affect the arrival
        // checks.
        return Math.hypot(mc.player.getX() - x, mc.player.getZ() - z);
    }

    private static long beams(String gizmos, String color) {
        // Counts gizmo lines drawn in the given colour. The tests compare this count with node
        // counts, so each path node is expected to appear as one line.
        return gizmos.lines().filter(l -> l.contains("color=" + color)).count();
    }

    @Test
    void walkCommandGoesAroundTheWallUntilArrived() {
        String out = TestGame.play("/papiwalk 6 1 3", "tick");
        // Pulls N out of the reply text "walking (N nodes".
        int nodes = Integer.parseInt(out.replaceAll("(?s).*walking \\((\\d+) nodes.*", "$1"));
        assertEquals(nodes, beams(TestGame.play("gizmos"), "#FF55FF55"));
        // Arrival must happen within 60 ticks, ending about 0.6 blocks from the centre of block
        // (6, 3).
        assertTrue(TestGame.play("tick 60").contains("[nav] arrived"));
        assertTrue(distanceTo(6.5, 3.5) <= 0.6);
        // Arrival also clears the walk's beams and releases every movement key.
        assertEquals(0, beams(TestGame.play("gizmos"), "#FF55FF55"));
        assertTrue(MovementActions.getHeldKeys().isEmpty());
    }

    @Test
    void walkCommandRejectsBadInput() {
        assertTrue(TestGame.play("/papiwalk 1 2").contains("Usage: /papiwalk <x> <y> <z>"));
        assertTrue(TestGame.play("/papiwalk a 1 0").contains("Bad coordinates."));
        // No path is expected to a goal four blocks above the ground level of 1.
        assertTrue(TestGame.play("/papiwalk 0 5 0").contains("[nav] no path"));
    }

    @Test
    void walkStopsOnCommandAndOnLeaving() {
        TestGame.play("/papiwalk 10 1 0", "tick 5");
        assertTrue(TestGame.play("/papiwalkstop").contains("[nav] stopped"));
        double x = mc.player.getX(), z = mc.player.getZ();
        TestGame.play("tick 5");
        // x and z must stay exactly equal over five ticks, so the player has no leftover motion
        // after the stop.
        assertEquals(x, mc.player.getX());
        assertEquals(z, mc.player.getZ());
        assertTrue(MovementActions.getHeldKeys().isEmpty());
        // Leaving and rejoining in the middle of a walk must also end navigation.
        TestGame.play("/papiwalk 10 1 0", "tick", "leave", "join");
        assertFalse(Navigator.isNavigating());
    }

    @Test
    void pathCommandBeamsCyanWithoutWalking() {
        assertTrue(TestGame.play("/papipath 6 1 3").contains("[path] 3 nodes"));
        assertEquals(3, beams(TestGame.play("tick", "gizmos"), "#FF55FFFF"));
        // Planning with /papipath only draws beams, in its own colour; the player stays at the
        // spawn x of 0.5.
        assertEquals(0.5, mc.player.getX());
        TestGame.play("/papipathclear");
        // One tick after /papipathclear, none of those beams remain.
        assertEquals(0, beams(TestGame.play("tick", "gizmos"), "#FF55FFFF"));
    }

    @Test
    void followCommandKeepsWithinThreeBlocksUntilTheTargetIsGone() {
        int id = spawnZombie(8.5, 0.5);
        assertTrue(TestGame.play("set target entity " + id, "/papifollow").contains("following Zombie"));
        TestGame.play("tick 40");
        double d = distanceTo(8.5, 0.5);
        // The follower must stop inside the 3-block follow distance, but no closer than 2.5.
        assertTrue(d <= 3 && d > 2.5, "stops at the follow distance: " + d);
        // The target moves 8 blocks south, and the follower must catch up to within 3 blocks
        // within 60 ticks.
        TestGame.play("set entity move " + id + " 8.5 1 8.5", "tick 60");
        assertTrue(distanceTo(8.5, 8.5) <= 3);
        // Removing the target ends the follow on the next tick with a lost message.
        assertTrue(TestGame.play("set entity remove " + id, "tick").contains("follow target lost"));
    }

    @Test
    void libraryWalksArriveWithAndWithoutCallbacks() {
        List<String> calls = new ArrayList<>();
        Navigator.walkStraight(4.5, 1, 0.5, () -> calls.add("arrived"), () -> calls.add("failed"));
        // Before any tick, the remaining distance is the straight line from the spawn x of 0.5 to
        // 4.5, which is 4.0.
        assertEquals(4.0, Navigator.remainingDistance(), 1e-9);
        assertTrue(ticksUntil(() -> !walking(), 60) > 0);
        assertEquals(List.of("arrived"), calls);
        // A null failure callback is accepted.
        Navigator.followPath(List.of(new Vec3(4.5, 1, -2.5), new Vec3(1.5, 1, -2.5)), () -> calls.add("route"), null);
        ticksUntil(() -> !walking(), 80);
        assertEquals(List.of("arrived", "route"), calls);
        assertTrue(distanceTo(1.5, -2.5) <= 0.6);
        Navigator.walkTo(1, 1, 6);
        assertFalse(Navigator.getPath().isEmpty());
        // Right after walkTo the path exists, yet remainingDistance reports 0 until the walk is
        // ticked.
        assertEquals(0, Navigator.remainingDistance());
        ticksUntil(() -> !walking(), 60);
        assertEquals(NavState.ARRIVED, Navigator.getState());
    }

    @Test
    void optionsShapeEachStepAndSneakWinsOverSprint() {
        NavOptions o = opts();
        o.turnRate = 0;
        o.sprint = true;
        Navigator.walkStraight(20.5, 1, 0.5, null, null);
        TestGame.play("tick", "tick");
        // With turnRate 0, the yaw must be exactly -90, facing +x toward the goal, after two
        // ticks.
        assertEquals(-90, mc.player.getYRot(), 1e-3);
        double x = mc.player.getX();
        TestGame.play("tick");
        assertEquals(LocalPlayer.SPRINT, mc.player.getX() - x, 1e-9);
        // The sprint setting stays on while sneak is set. One tick lets the change apply, then the
        // next step must be exactly the sneak length.
        o.sneak = true;
        TestGame.play("tick");
        x = mc.player.getX();
        TestGame.play("tick");
        assertEquals(LocalPlayer.SNEAK, mc.player.getX() - x, 1e-9);
    }

    @Test
    void arrivalNeedsRadiusAndVerticalTolerance() {
        // The player stands at (0.5, 1, 0.5).
        assertTrue(Navigator.moveToward(1.0, 1, 0.5));
        // Targets 0.5 away arrive and 0.7 away do not, so the default radius lies between them.
        // The following pair shows 1.5 blocks of height is allowed and 1.6 is not.
        assertFalse(Navigator.moveToward(1.2, 1, 0.5));
        assertTrue(Navigator.moveToward(0.5, 2.5, 0.5));
        assertFalse(Navigator.moveToward(0.5, 2.6, 0.5));
        opts().arrivalRadius = 1.0;
        // A radius of 1.0 now takes in the 0.7 target.
        assertTrue(Navigator.moveToward(1.2, 1, 0.5));
    }

    @Test
    void pathIsDensifiedAtNodeSpacing() {
        NavOptions o = opts();
        Navigator.walkTo(6, 1, 0);
        // Smoothed to its two ends, six blocks apart: four steps of 1.5 at the default 1.4.
        assertEquals(List.of(0.5, 2.0, 3.5, 5.0, 6.5), xs());
        o.nodeSpacing = 0;
        Navigator.walkTo(6, 1, 0);
        // Spacing 0 is expected to give the same five points as the default.
        assertEquals(5, xs().size());
        o.nodeSpacing = 1;
        Navigator.walkTo(6, 1, 0);
        // Spacing 1 splits the six blocks into six steps of 1.0, giving seven points.
        assertEquals(List.of(0.5, 1.5, 2.5, 3.5, 4.5, 5.5, 6.5), xs());
    }

    private static List<Double> xs() {
        return Navigator.getPath().stream().map(v -> v.x).toList();
    }

    /** Ticks a walk to the top of a two-high step the player cannot climb until it fails. */
    private int ticksToFailOnTooHighStep(boolean repathOnStuck) {
        NavOptions o = opts();
        // maxStepUp 2 lets the planner route over the two-high column that the player cannot
        // actually climb. stuckTicks 5 makes each stall short. repathInterval 0 turns off timed
        // re-plans, so only a stall can trigger one.
        o.maxStepUp = 2;
        o.stuckTicks = 5;
        o.repathInterval = 0;
        o.repathOnStuck = repathOnStuck;
        // Both runs start from the same spot and facing, so their tick counts can be subtracted.
        TestGame.play("set pos 0.5 1 0.5", "set look 0 0");
        Navigator.walkTo(3, 3, 0);
        int ticks = ticksUntil(() -> !walking(), 100);
        assertEquals(NavState.FAILED, Navigator.getState());
        return ticks;
    }

    @Test
    void stuckWalkReplansThreeTimesThenFails() {
        // A two-high stone column at x 3, z 0, on the straight line toward the goal.
        fill(3, 1, 0, 3, 2, 0, "minecraft:stone");
        int once = ticksToFailOnTooHighStep(false);
        // Subtracting the run without stuck re-plans leaves only the time the re-plans add.
        int extra = ticksToFailOnTooHighStep(true) - once;
        // Each of the three re-plans walks up to the step again (a few ticks) and stalls stuckTicks
        // ticks: 3 x 8 here, where two or four re-plans would take 16 or 32.
        assertTrue(extra >= 20 && extra <= 28, "extra ticks " + extra);
    }

    @Test
    void periodicReplanGoesAroundANewWall() {
        NavOptions o = opts();
        o.repathOnStuck = false;
        o.stuckTicks = 5;
        o.repathInterval = 0;
        Navigator.walkTo(10, 1, 0);
        // The wall goes up after planning: x 5, z -2 to 2, two high, across the planned straight
        // path. Without timed re-plans the walk stalls and fails.
        fill(5, 1, -2, 5, 2, 2, "minecraft:stone");
        ticksUntil(() -> !walking(), 100);
        assertEquals(NavState.FAILED, Navigator.getState());
        TestGame.play("set pos 0.5 1 0.5");
        // With re-plans every 5 ticks, the second walk finds a way round the wall and arrives.
        o.repathInterval = 5;
        Navigator.walkTo(10, 1, 0);
        ticksUntil(() -> !walking(), 100);
        assertEquals(NavState.ARRIVED, Navigator.getState());
    }

    @Test
    void newModeReplacesTheRunningOne() {
        int id = spawnZombie(8.5, 0.5);
        List<String> calls = new ArrayList<>();
        Navigator.follow(id, 3.0, () -> calls.add("lost"));
        TestGame.play("tick 5");
        // The walk replaces the follow, so removing the target afterwards never fires the lost
        // callback.
        Navigator.walkStraight(0.5, 1, 6.5, () -> calls.add("arrived"), () -> calls.add("failed"));
        TestGame.play("set entity remove " + id);
        ticksUntil(() -> !walking(), 100);
        assertEquals(List.of("arrived"), calls);
        // An empty route fails at once and also ends the walk in progress.
        Navigator.walkStraight(10.5, 1, 0.5, () -> calls.add("arrived again"), null);
        Navigator.followPath(List.of(), null, () -> calls.add("empty"));
        TestGame.play("tick 60");
        assertEquals(List.of("arrived", "empty"), calls);
        assertEquals(NavState.FAILED, Navigator.getState());
    }
}
