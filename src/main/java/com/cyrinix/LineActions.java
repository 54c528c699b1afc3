package com.cyrinix;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.Vec3;

/**
 * Straight-line ESP: draws one line from a start world position to an end
 * world position. Backed by Minecraft's {@code net.minecraft.gizmos.Gizmos}
 * system — everything is submitted per-tick via a
 * {@code Gizmos.TemporaryCollection} with {@code setAlwaysOnTop()} so the
 * line bleeds through walls.
 * <p>
 * Each owner holds at most one line (calling {@link #setLine} again with the
 * same owner replaces it).
 */
public final class LineActions {
    private LineActions() {}

    /**
     * Each owner key holds at most one Line.
     */
    private record Line(Vec3 from, Vec3 to, int color, float width) {}

    private static final Map<String, Line> byOwner = new HashMap<>();

    public static void setLine(String owner, Vec3 from, Vec3 to, int color, float width) {
        // A null endpoint clears the owner's line instead of storing it.
        if (from == null || to == null) {
            byOwner.remove(owner);
        } else {
            // Width is raised to at least 0.5, so a width of 0 or below draws as 0.5.
            byOwner.put(owner, new Line(from, to, color, Math.max(0.5f, width)));
        }
    }

    public static void clearOwner(String owner) { byOwner.remove(owner); }

    /** Called each tick to draw all live lines. */
    static void tick() {
        // Skips opening a gizmo collection when nothing is stored or no world is loaded.
        if (byOwner.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Lines last only for this tick, so every stored line is resubmitted on each call.
        try (Gizmos.TemporaryCollection ignored = mc.collectPerTickGizmos()) {
            for (Line l : byOwner.values()) {
                // Promote 24-bit RGB → 32-bit ARGB with full alpha.
                int argb = 0xFF000000 | (l.color() & 0x00FFFFFF);
                Gizmos.line(l.from(), l.to(), argb, l.width()).setAlwaysOnTop();
            }
        }
    }
}
