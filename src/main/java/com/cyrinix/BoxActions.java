/*
 * Holds per-owner lists of world-space boxes and redraws them each tick as on-top cuboid gizmos,
 * capped per owner. setBoxes copies the list and clamps the fill alpha once when storing it. tick
 * then builds a style for each box: an opaque outline in the box's color, plus a translucent fill
 * in the same color only when the group's alpha is above zero.
 */
package com.cyrinix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.AABB;

/**
 * General debug/ESP boxes that are NOT bound to an entity (that's
 * {@link EntityHighlightActions}). Same per-tick Gizmo transient scope as
 * {@link BlockHighlightActions}, drawn on top of the world.
 */
public final class BoxActions {

    private BoxActions() {}

    /** A box outlined in color {@code rgb}, also filled when the group's {@code fillAlpha > 0}. */
    public record Box(AABB box, int rgb) {}

    /**
     * The cap applies to each owner separately, so boxes past the 400th in an owner's list order
     * are skipped, while the total across owners is not capped.
     */
    private static final int MAX_BOXES = 400;

    private record Group(List<Box> boxes, float fillAlpha, float strokeWidth) {}

    private static final Map<String, Group> byOwner = new HashMap<>();

    public static void setBoxes(String owner, Collection<Box> boxes, float fillAlpha, float strokeWidth) {
        if (boxes == null || boxes.isEmpty()) {
            byOwner.remove(owner);
        } else {
            // The list copy keeps order and duplicates, and clamping here means a fill alpha of
            // 1.5 is stored as 1 and -0.2 as 0.
            byOwner.put(owner, new Group(new ArrayList<>(boxes), clamp01(fillAlpha), strokeWidth));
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
            for (Group g : byOwner.values()) {
                int drawn = 0;
                for (Box b : g.boxes()) {
                    // The post-increment compares before counting, so list positions 0 through 399
                    // are drawn and the loop stops at position 400.
                    if (drawn++ >= MAX_BOXES) break;
                    int stroke = 0xFF000000 | (b.rgb() & 0xFFFFFF);
                    // A stored alpha of 0, including any negative input clamped to 0, selects an
                    // outline-only style.
                    GizmoStyle style = g.fillAlpha() > 0
                            ? GizmoStyle.strokeAndFill(stroke, g.strokeWidth(), packArgb(b.rgb(), g.fillAlpha()))
                            : GizmoStyle.stroke(stroke, g.strokeWidth());
                    Gizmos.cuboid(b.box(), style).setAlwaysOnTop();
                }
            }
        }
    }

    private static int packArgb(int rgb, float alpha) {
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    private static float clamp01(float v) {
        return v < 0 ? 0 : v > 1 ? 1 : v;
    }
}
