/*
 * Keeps one highlight group per owner in a static map and redraws every group each tick as on-top
 * filled cuboids with a stronger outline. setHighlights replaces or removes an owner's group and
 * clearOwner removes it, while tick opens a per-tick gizmo collection and submits one cuboid per
 * stored block, doing nothing when no groups exist or no level is loaded.
 */
package com.cyrinix;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;

/**
 * Tints whole blocks via the vanilla Gizmo system, drawn on top of the world. Each
 * highlighted block becomes a filled cuboid with a brighter outline, re-submitted
 * every tick.
 */
public final class BlockHighlightActions {

    private BlockHighlightActions() {}

    private record Group(Set<BlockPos> positions, int color, float alpha) {}

    private static final Map<String, Group> byOwner = new HashMap<>();

    public static void setHighlights(String owner, Collection<BlockPos> positions, int color, float alpha) {
        // Null or empty input removes the owner instead of storing an empty group; the HashSet
        // copy also collapses duplicate positions.
        if (positions == null || positions.isEmpty()) {
            byOwner.remove(owner);
        } else {
            byOwner.put(owner, new Group(new HashSet<>(positions), color, alpha));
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
                int fill = packArgb(g.color(), g.alpha());
                // The outline alpha is the fill alpha plus 0.4, capped at 1; for example, a fill
                // of 0.3 gives an outline of 0.7, which packs to 179.
                int stroke = packArgb(g.color(), Math.min(1f, g.alpha() + 0.4f));
                GizmoStyle style = GizmoStyle.strokeAndFill(stroke, 2f, fill);
                for (BlockPos pos : g.positions()) {
                    Gizmos.cuboid(pos, style).setAlwaysOnTop();
                }
            }
        }
    }

    private static int packArgb(int rgb, float alpha) {
        // For example, alpha 0.5 gives round(127.5) = 128 (0x80); the clamp keeps out-of-range
        // alphas within 0..255, and the mask drops any alpha bits already in rgb.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
