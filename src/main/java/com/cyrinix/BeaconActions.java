package com.cyrinix;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.Vec3;

/**
 * Draws beacon-style vertical beams rising from arbitrary world points via the
 * vanilla Gizmo system, drawn on top of the world. Each beam is a single line, at
 * most {@link #MAX_BEAMS} per owner, using the same per-tick-gizmo transient scope as
 * {@link BoxActions}/{@link BlockHighlightActions}.
 */
public final class BeaconActions {

    private BeaconActions() {}

    /** Beam height above the point (blocks) and its line width. */
    private static final double BEAM_HEIGHT = 300.0;
    private static final float BEAM_WIDTH = 5f;
    /** Maximum beams drawn per owner each tick. */
    private static final int MAX_BEAMS = 300;

    /** owner -> base point -> color (0xRRGGBB); a beam rises {@link #BEAM_HEIGHT} from it. */
    private static final Map<String, Map<Vec3, Integer>> byOwner = new HashMap<>();

    public static void setBeacons(String owner, Map<Vec3, Integer> pointsToColor) {
        if (pointsToColor == null || pointsToColor.isEmpty()) {
            byOwner.remove(owner);
        } else {
            // Copies the caller's map so later edits to it don't change what is drawn. Equal Vec3
            // keys collapse to a single beam.
            byOwner.put(owner, new HashMap<>(pointsToColor));
        }
    }

    public static void clearOwner(String owner) {
        byOwner.remove(owner);
    }

    static void tick() {
        if (byOwner.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        try (Gizmos.TemporaryCollection scope = mc.collectPerTickGizmos()) {
            for (Map<Vec3, Integer> group : byOwner.values()) {
                int drawn = 0;
                for (Map.Entry<Vec3, Integer> e : group.entrySet()) {
                    // Post-increment checks the count before adding one, so at most MAX_BEAMS
                    // beams are drawn per owner. Which beams make the cut follows HashMap
                    // iteration order, not the order the caller gave.
                    if (drawn++ >= MAX_BEAMS) break;
                    Vec3 base = e.getKey();
                    // Alpha is always forced opaque and any high bits of the stored color are
                    // dropped, e.g. 0x12345678 becomes 0xFF345678.
                    int argb = 0xFF000000 | (e.getValue() & 0xFFFFFF);
                    Gizmos.line(base, base.add(0, BEAM_HEIGHT, 0), argb, BEAM_WIDTH).setAlwaysOnTop();
                }
            }
        }
    }
}
