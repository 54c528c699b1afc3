package com.cyrinix;

import static com.cyrinix.NavigationTest.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.nav.NavOptions;
import com.cyrinix.nav.NavState;
import com.cyrinix.nav.Navigator;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * PathFinder through Navigator.walkTo on the sample world's open ground (y 0) with a few blocks
 * set. Smoothing is off, so the walk's points are the path's block centres in order.
 */
class PathFinderTest {
    private Minecraft mc;
    private NavOptions opts;

    @BeforeEach
    void join() {
        mc = TestGame.rejoin();
        opts = NavigationTest.opts();
        opts.smooth = false;
    }

    @AfterEach
    void reset() {
        Navigator.stop();
        Navigator.setOptions(NavOptions.defaults());
    }

    /** The points of a walk planned to the block; empty when there is no path. */
    private static List<Vec3> plan(int x, int y, int z) {
        Navigator.walkTo(x, y, z);
        return Navigator.getPath();
    }

    /** Walks the planned path and checks the player ends on the goal's level. */
    private void arrives(int y) {
        NavigationTest.ticksUntil(() -> !NavigationTest.walking(), 100);
        assertEquals(NavState.ARRIVED, Navigator.getState());
        TestGame.play("tick 5"); // arrival allows 1.5 blocks of height: let a drop land
        assertEquals(y, mc.player.getY(), 1e-9);
    }

    private boolean magma(double x, double z) {
        return mc.level.getBlockState(BlockPos.containing(x, 0, z)).toString().contains("magma");
    }

    @Test
    void pathGoesAroundTheWall() {
        // The sample's wall fills x 3, z 2..4.
        List<Vec3> path = plan(6, 1, 3);
        for (int i = 1; i < path.size(); i++) {
            Vec3 a = path.get(i - 1), b = path.get(i);
            assertEquals(1, Math.max(Math.abs(a.x - b.x), Math.abs(a.z - b.z)));
            assertFalse(b.x == 3.5 && b.z > 2 && b.z < 5, "inside the wall: " + b);
        }
        arrives(1);
    }

    @Test
    void stepsUpOneBlockButNotTwo() {
        fill(2, 1, -2, 5, 1, -2, "minecraft:stone");
        assertTrue(plan(5, 2, -2).stream().anyMatch(v -> v.y == 2));
        arrives(2);
        fill(2, 1, -5, 5, 2, -5, "minecraft:stone");
        assertTrue(plan(5, 3, -5).isEmpty());
    }

    @Test
    void dropsWithinMaxDropOnly() {
        fill(0, 1, 0, 0, 3, 0, "minecraft:stone");
        TestGame.play("set pos 0.5 4 0.5", "tick");
        opts.maxDrop = 2;
        assertTrue(plan(2, 1, 0).isEmpty());
        opts.maxDrop = 3;
        assertFalse(plan(2, 1, 0).isEmpty());
        arrives(1);
    }

    @Test
    void crossesAOneWideMoatByJumpingOrSwimmingOnly() {
        // Water one deep around the goal's block at (6, 1, 0).
        fill(5, -1, -1, 7, -1, 1, "minecraft:stone");
        fill(5, 0, -1, 7, 0, 1, "minecraft:water");
        fill(6, 0, 0, 6, 0, 0, "minecraft:grass_block");
        opts.allowSwim = false;
        opts.allowJumpGaps = false;
        assertTrue(plan(6, 1, 0).isEmpty());
        opts.allowJumpGaps = true;
        List<Vec3> jump = plan(6, 1, 0);
        assertTrue(jump.stream().noneMatch(v -> v.y == 0), "jumped, not swum: " + jump);
        assertEquals(new Vec3(6.5, 1, 0.5), jump.getLast());
        opts.allowJumpGaps = false;
        opts.allowSwim = true;
        assertTrue(plan(6, 1, 0).stream().anyMatch(v -> v.y == 0));
        arrives(1);
    }

    @Test
    void avoidsHazardsUnderEveryCellItCrosses() {
        fill(3, 0, -1, 3, 0, 1, "minecraft:magma_block");
        opts.avoidHazards = false;
        assertEquals(5, plan(4, 1, 0).size());
        opts.avoidHazards = true;
        List<Vec3> path = plan(4, 1, 0);
        for (int i = 1; i < path.size(); i++) {
            Vec3 a = path.get(i - 1), b = path.get(i);
            assertFalse(magma(b.x, b.z) || magma(a.x, b.z) || magma(b.x, a.z), "over magma: " + a + " -> " + b);
        }
        arrives(1);
    }

    @Test
    void noPathToAnEnclosedGoal() {
        fill(5, 1, -1, 7, 2, 1, "minecraft:stone");
        fill(6, 1, 0, 6, 2, 0, "minecraft:air");
        assertTrue(plan(6, 1, 0).isEmpty());
        fill(5, 1, 0, 5, 2, 0, "minecraft:air");
        assertFalse(plan(6, 1, 0).isEmpty());
    }

    @Test
    void givesUpPastTheNodeCap() {
        // A straight 12-block path expands 12 nodes before it takes the goal.
        opts.maxSearchNodes = 11;
        assertTrue(plan(12, 1, 0).isEmpty());
        opts.maxSearchNodes = 12;
        assertEquals(13, plan(12, 1, 0).size());
    }
}
