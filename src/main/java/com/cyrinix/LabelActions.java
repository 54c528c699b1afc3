package com.cyrinix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.world.phys.Vec3;

/**
 * Floating text labels rendered in world-space via
 * {@code net.minecraft.gizmos.Gizmos.billboardText}. Each label is a single
 * {@code (position, text, color)} entry; calling {@link #setLabels(String, Collection)}
 * with the same owner replaces the previous set.
 * <p>
 * All labels are submitted to {@link Gizmos.TemporaryCollection} each tick with
 * {@code billboardText(...).setAlwaysOnTop()} so they bleed through world
 * geometry like ESP boxes. Text is centered on the supplied position.
 */
public final class LabelActions {
    private LabelActions() {}

    /**
     * color is 24-bit RGB. Any alpha bits passed in are replaced with full opacity when drawn.
     */
    public record Label(Vec3 pos, String text, int color) {}

    private static final Map<String, List<Label>> byOwner = new HashMap<>();

    public static void setLabels(String owner, Collection<Label> labels) {
        // A null or empty collection removes the owner entirely instead of storing an empty list.
        if (labels == null || labels.isEmpty()) {
            byOwner.remove(owner);
        } else {
            // The labels are copied, so later changes to the caller's collection do not change
            // what is drawn.
            byOwner.put(owner, new ArrayList<>(labels));
        }
    }

    public static void setLabel(String owner, Vec3 pos, String text, int color) {
        if (pos == null || text == null) {
            byOwner.remove(owner);
        } else {
            // Replaces every label the owner had with this single one. A null pos or text clears
            // the owner instead.
            byOwner.put(owner, List.of(new Label(pos, text, color)));
        }
    }

    public static void clearOwner(String owner) { byOwner.remove(owner); }

    /** Called each tick to draw all live labels. */
    static void tick() {
        if (byOwner.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Gizmos collected here last only for this tick, so every label is resubmitted on each
        // call to stay visible.
        try (Gizmos.TemporaryCollection ignored = mc.collectPerTickGizmos()) {
            for (List<Label> list : byOwner.values()) {
                for (Label l : list) {
                    // For example, 0x80FF0000 becomes 0xFFFF0000.
                    int argb = 0xFF000000 | (l.color() & 0x00FFFFFF);
                    Gizmos.billboardText(
                            l.text(),
                            l.pos(),
                            TextGizmo.Style.forColorAndCentered(argb))
                            .setAlwaysOnTop();
                }
            }
        }
    }
}
