/*
 * Checks the world-drawing helpers that mods call by owner name: lines, beacons, boxes, labels,
 * waypoints, and block and entity highlights. Each helper keeps one set of shapes per owner, which
 * a new call replaces and a clear removes; each tick turns them into gizmos, read back as one text
 * line each. Tests use owners "t" and "u", and clearOwners wipes both from every helper after each
 * test so no shape carries over. The first test drives the /drawdemo command; the others call the
 * helpers directly.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DrawingTest {

    /** Plays one tick and returns what it drew, one line per gizmo. */
    private static List<String> tick() {
        // One tick must run before the shapes turn into gizmos.
        TestGame.play("tick");
        return Gizmos.lastTick();
    }

    private static long count(List<String> lines, String part) {
        return lines.stream().filter(l -> l.contains(part)).count();
    }

    @AfterEach
    void clearOwners() {
        for (String o : List.of("t", "u")) {
            LineActions.clearOwner(o);
            BeaconActions.clearOwner(o);
            BoxActions.clearOwner(o);
            LabelActions.clearOwner(o);
            WaypointActions.clearOwner(o);
            BlockHighlightActions.clearOwner(o);
            EntityHighlightActions.clearOwner(o);
        }
    }

    @Test
    void secondModDrawsWithEveryHelperThenNothingWithoutWorld() {
        TestGame.rejoin();
        int id = NavigationTest.spawnZombie(3, -2);
        String out = TestGame.play("/drawdemo line", "/drawdemo beacon", "/drawdemo box", "/drawdemo label",
                "/drawdemo waypoint", "/drawdemo block", "/drawdemo entity " + id, "tick", "gizmos");
        // The expected line for each demo command, in order; the entity line ends with a newline,
        // so nothing may follow its fill, meaning that box has no stroke.
        List<String> demo = List.of(
                "line (0.50, 1.00, 0.50) -> (4.50, 3.00, 0.50) color=#FFFF5555 width=3.0 on-top",
                "line (2.50, 1.00, 2.50) -> (2.50, 301.00, 2.50) color=#FFFFFF55 width=5.0 on-top",
                "cuboid (1.50, 1.00, 1.50) -> (2.50, 3.00, 2.50) stroke=#FF5555FF/2.0 fill=#405555FF on-top",
                "text \"Hello from drawdemo\" at (0.50, 4.00, 0.50) color=#FFFFFFFF centered on-top",
                "text \"Home  (10m)\" at (10.50, 5.40, 0.50) color=#FF55FF55 centered on-top",
                "cuboid (0.00, 0.00, 0.00) -> (1.00, 1.00, 1.00) stroke=#B3FFAA00/2.0 fill=#4DFFAA00 on-top",
                "cuboid (2.70, 1.00, -2.30) -> (3.30, 2.95, -1.70) fill=#40FF0000\n");
        for (String g : demo) assertTrue(out.contains("[gizmo] " + g), g + " in\n" + out);

        TestGame.play("leave");
        // After leaving, nothing is drawn even though no clear has been issued yet.
        assertEquals(List.of(), tick(), "nothing drawn with no world loaded");
        TestGame.play("join", "/drawdemo clear");
        String after = String.join("\n", tick()) + "\n";
        for (String g : demo) assertFalse(after.contains(g), "cleared: " + g);
    }

    @Test
    void lineIsOpaqueAtLeastHalfWideAndReplacedOrClearedPerOwner() {
        TestGame.rejoin();
        // Alpha 0x80 becomes FF and width 0 is raised to 0.5, as the first expected line shows.
        LineActions.setLine("t", new Vec3(1, 2, 3), new Vec3(4, 5, 6), 0x80123456, 0f);
        // A colour with no alpha byte also draws opaque: 0x00FF00 becomes #FF00FF00.
        LineActions.setLine("u", new Vec3(0, 9, 0), new Vec3(1, 9, 0), 0x00FF00, 2f);
        List<String> lines = tick();
        assertTrue(lines.contains("line (1.00, 2.00, 3.00) -> (4.00, 5.00, 6.00) color=#FF123456 width=0.5 on-top"), lines.toString());
        assertTrue(lines.contains("line (0.00, 9.00, 0.00) -> (1.00, 9.00, 0.00) color=#FF00FF00 width=2.0 on-top"));

        // A second call for owner t replaces its line instead of adding another.
        LineActions.setLine("t", new Vec3(1, 2, 3), new Vec3(7, 7, 7), 0x123456, 1f);
        lines = tick();
        assertEquals(1, count(lines, "#FF123456"), "replaced, not added");
        assertTrue(lines.contains("line (1.00, 2.00, 3.00) -> (7.00, 7.00, 7.00) color=#FF123456 width=1.0 on-top"));

        // A null start removes the owner's line.
        LineActions.setLine("t", null, new Vec3(7, 7, 7), 0x123456, 1f);
        lines = tick();
        assertEquals(0, count(lines, "#FF123456"), "a null end clears");
        LineActions.clearOwner("u");
        assertEquals(0, count(tick(), "#FF00FF00"));
    }

    @Test
    void beaconsRise300WithHighBitsDroppedAndAtMost300PerOwner() {
        TestGame.rejoin();
        Map<Vec3, Integer> many = new HashMap<>();
        // 301 positions for one owner, but only 300 are drawn; HashMap order is not fixed, so the
        // test doesn't say which.
        for (int i = 0; i < 301; i++) many.put(new Vec3(i, 1, 0), 0x12345678);
        BeaconActions.setBeacons("t", many);
        BeaconActions.setBeacons("u", Map.of(new Vec3(0.5, 64, 0.5), 0x345678));
        // The top byte 0x12 is dropped and FF put in its place, so the beams of t and u share one
        // colour.
        List<String> lines = tick();
        assertEquals(301, count(lines, "color=#FF345678 width=5.0 on-top"), "300 for t plus 1 for u");
        // A beam rises 300 blocks from its base, here from y 64 to 364, at width 5.
        assertTrue(lines.contains("line (0.50, 64.00, 0.50) -> (0.50, 364.00, 0.50) color=#FF345678 width=5.0 on-top"));

        BeaconActions.setBeacons("t", Map.of());
        assertEquals(1, count(tick(), "#FF345678"), "an empty map clears only its owner");
    }

    @Test
    void boxesFillWithClampedAlphaOrOutlineOnlyAndAtMost400PerOwner() {
        TestGame.rejoin();
        List<BoxActions.Box> boxes = new ArrayList<>();
        // 401 boxes exceed the 400 cap; fill alpha 0.25 becomes 0x40 (0.25 × 255 ≈ 64) and the
        // stroke is opaque.
        for (int i = 0; i < 401; i++) boxes.add(new BoxActions.Box(new AABB(i, 0, 0, i + 1, 1, 1), 0x12ABCDEF));
        BoxActions.setBoxes("t", boxes, 0.25f, 2f);
        List<String> lines = tick();
        assertEquals(400, count(lines, "stroke=#FFABCDEF/2.0 fill=#40ABCDEF on-top"));
        assertTrue(lines.contains("cuboid (0.00, 0.00, 0.00) -> (1.00, 1.00, 1.00) stroke=#FFABCDEF/2.0 fill=#40ABCDEF on-top"));
        assertFalse(lines.contains("cuboid (400.00, 0.00, 0.00) -> (401.00, 1.00, 1.00) stroke=#FFABCDEF/2.0 fill=#40ABCDEF on-top"),
                "the first 400 in the caller's order");

        // A fill alpha of 2 clamps to FF.
        BoxActions.setBoxes("t", boxes.subList(0, 1), 2f, 1f);
        assertTrue(tick().contains("cuboid (0.00, 0.00, 0.00) -> (1.00, 1.00, 1.00) stroke=#FFABCDEF/1.0 fill=#FFABCDEF on-top"));
        // A negative alpha leaves out the fill and draws only the outline.
        BoxActions.setBoxes("t", boxes.subList(0, 1), -1f, 1f);
        assertTrue(tick().contains("cuboid (0.00, 0.00, 0.00) -> (1.00, 1.00, 1.00) stroke=#FFABCDEF/1.0 on-top"));
    }

    @Test
    void labelsAreCentredOpaqueAndReplacedPerOwner() {
        TestGame.rejoin();
        // Both labels draw opaque and centred, whatever alpha their colours had.
        LabelActions.setLabels("t", List.of(new LabelActions.Label(new Vec3(1, 2, 3), "a", 0x80FF0000),
                new LabelActions.Label(new Vec3(4, 5, 6), "b", 0x0000FF)));
        List<String> lines = tick();
        assertTrue(lines.contains("text \"a\" at (1.00, 2.00, 3.00) color=#FFFF0000 centered on-top"), lines.toString());
        assertTrue(lines.contains("text \"b\" at (4.00, 5.00, 6.00) color=#FF0000FF centered on-top"));

        // setLabel replaces the owner's two labels with one; a null position below clears it.
        LabelActions.setLabel("t", new Vec3(0, 0, 0), "only", 0xFFFFFF);
        lines = tick();
        assertEquals(1, count(lines, "text \""));
        LabelActions.setLabel("t", null, "gone", 0xFFFFFF);
        assertEquals(0, count(tick(), "text \""));
    }

    @Test
    void waypointIs4BlockBeamWithDistanceLabel04Above() {
        TestGame.rejoin();
        // The blank name " " gives a label with the distance alone.
        WaypointActions.setWaypoints("t", List.of(new WaypointActions.Waypoint(new Vec3(10.5, 1, 0.5), "Home", 0x8055FF55),
                new WaypointActions.Waypoint(new Vec3(0.5, 1, -2.5), " ", 0x123456)));
        List<String> lines = tick();
        // The beam rises 4 blocks at width 3, and the label sits 0.4 above its top, at y 5.4.
        assertTrue(lines.contains("line (10.50, 1.00, 0.50) -> (10.50, 5.00, 0.50) color=#FF55FF55 width=3.0 on-top"), lines.toString());
        // The distances 10m here and 3m below fit a player at x 0.5, z 0.5.
        assertTrue(lines.contains("text \"Home  (10m)\" at (10.50, 5.40, 0.50) color=#FF55FF55 centered on-top"));
        assertTrue(lines.contains("text \"3m\" at (0.50, 5.40, -2.50) color=#FF123456 centered on-top"), "blank name: distance only");

        // At z 7.5 the distance to (10.5, 1, 0.5) is √(100 + 49) ≈ 12.2, drawn as 12m.
        TestGame.play("set pos 0.5 1 7.5");
        assertTrue(tick().contains("text \"Home  (12m)\" at (10.50, 5.40, 0.50) color=#FF55FF55 centered on-top"),
                "distance follows the player");
    }

    @Test
    void blockHighlightStrokeIs04MoreOpaqueThanFill() {
        TestGame.rejoin();
        BlockPos pos = new BlockPos(2, 0, 2);
        // The same position twice draws one cuboid, and the colour's top byte 0x11 is ignored.
        BlockHighlightActions.setHighlights("t", List.of(pos, pos), 0x11FFAA00, 0.3f);
        List<String> lines = tick();
        assertEquals(1, count(lines, "cuboid (2.00, 0.00, 2.00) -> (3.00, 1.00, 3.00)"), "duplicates draw once");
        // Fill alpha 0.3 gives 0x4D (0.3 × 255 ≈ 77), and the stroke at 0.3 + 0.4 = 0.7 gives 0xB3
        // (≈ 179).
        assertTrue(lines.contains("cuboid (2.00, 0.00, 2.00) -> (3.00, 1.00, 3.00) stroke=#B3FFAA00/2.0 fill=#4DFFAA00 on-top"));

        BlockHighlightActions.setHighlights("t", List.of(pos), 0xFFAA00, 1.5f);
        // At 1.5 the fill and the stroke (1.9) both clamp to FF.
        assertTrue(tick().contains("cuboid (2.00, 0.00, 2.00) -> (3.00, 1.00, 3.00) stroke=#FFFFAA00/2.0 fill=#FFFFAA00 on-top"));
        BlockHighlightActions.setHighlights("t", List.of(pos), 0xFFAA00, -0.5f);
        // At -0.5 the fill clamps to 0, and the stroke at -0.1 clamps to 0 as well.
        assertTrue(tick().contains("cuboid (2.00, 0.00, 2.00) -> (3.00, 1.00, 3.00) stroke=#00FFAA00/2.0 fill=#00FFAA00 on-top"));
    }

    @Test
    void entityBoxFollowsTheEntityAndSkipsUnloadedIds() {
        TestGame.rejoin();
        int id = NavigationTest.spawnZombie(3, -2);
        // 999_999 names no entity in the level, so only the zombie gets a box.
        EntityHighlightActions.setHighlights("t", Map.of(id, 0xFF0000, 999_999, 0x00FF00), 0.25f);
        List<String> lines = tick();
        // The box is 0.6 wide and 1.95 high around the zombie at x 3, z -2, filled at 0.25 alpha
        // (0x40) with no stroke.
        assertTrue(lines.contains("cuboid (2.70, 1.00, -2.30) -> (3.30, 2.95, -1.70) fill=#40FF0000"), lines.toString());
        assertEquals(0, count(lines, "00FF00"), "no box for an id not in the level");

        TestGame.play("set entity move " + id + " 5 1 5");
        // Each tick reads the entity's current position, so the box follows it to x 5, z 5.
        assertTrue(tick().contains("cuboid (4.70, 1.00, 4.70) -> (5.30, 2.95, 5.30) fill=#40FF0000"));
        TestGame.play("set entity remove " + id);
        // Once the entity is removed, nothing is drawn for its id.
        assertEquals(0, count(tick(), "fill=#40FF0000"));
    }
}
