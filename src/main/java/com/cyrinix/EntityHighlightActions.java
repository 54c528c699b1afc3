package com.cyrinix;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Entity;

/**
 * Client-side entity highlights drawn as translucent filled boxes around each
 * entity's bounding box, grouped per owner so overlapping owners can't overwrite
 * each other's highlights. The boxes are re-submitted every tick through a
 * per-tick gizmo scope.
 */
public final class EntityHighlightActions {

    private EntityHighlightActions() {}

    /** One entity's highlight: an RGB color and a fill alpha. */
    private record Highlight(int color, float alpha) {}

    /** Owner -> entityId -> highlight. */
    private static final Map<String, Map<Integer, Highlight>> highlightsByOwner = new HashMap<>();

    /** Replaces {@code owner}'s entire highlight map (clears it when {@code idToColor} is empty). */
    public static void setHighlights(String owner, Map<Integer, Integer> idToColor, float alpha) {
        // idToColor must be non-null, unlike the other classes' setters where null also clears.
        if (idToColor.isEmpty()) {
            highlightsByOwner.remove(owner);
            return;
        }
        Map<Integer, Highlight> copy = new HashMap<>();
        for (Map.Entry<Integer, Integer> e : idToColor.entrySet()) {
            // The same alpha is stored for every entity in the map; only the color varies per
            // entity.
            copy.put(e.getKey(), new Highlight(e.getValue(), alpha));
        }
        highlightsByOwner.put(owner, copy);
    }

    /** Adds or updates a single entity's highlight under {@code owner} without replacing the whole map. */
    public static void setHighlight(String owner, int entityId, int color, float alpha) {
        highlightsByOwner.computeIfAbsent(owner, k -> new HashMap<>()).put(entityId, new Highlight(color, alpha));
    }

    /** Drops one entity's highlight under {@code owner}. */
    public static void clearHighlight(String owner, int entityId) {
        Map<Integer, Highlight> m = highlightsByOwner.get(owner);
        // Removing an owner's last entity leaves an empty map under that owner. Only clearOwner
        // drops the owner itself.
        if (m != null) m.remove(entityId);
    }

    /** Drops every highlight this {@code owner} supplied. */
    public static void clearOwner(String owner) {
        highlightsByOwner.remove(owner);
    }

    /** Draws a filled box for every highlighted entity currently present in the level. */
    static void tick() {
        if (highlightsByOwner.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null) return;
        try (Gizmos.TemporaryCollection scope = mc.collectPerTickGizmos()) {
            for (Map<Integer, Highlight> ownerMap : highlightsByOwner.values()) {
                for (Map.Entry<Integer, Highlight> entry : ownerMap.entrySet()) {
                    // Looked up by id every tick. An entity that isn't loaded is skipped, but its
                    // highlight is kept and reappears once the id resolves again.
                    Entity entity = level.getEntity(entry.getKey());
                    if (entity == null) continue;
                    Highlight h = entry.getValue();
                    // Fill only, with no outline. Unlike the other highlight classes, it is not
                    // marked always-on-top.
                    Gizmos.cuboid(entity.getBoundingBox(), GizmoStyle.fill(packArgb(h.color(), h.alpha())));
                }
            }
        }
    }

    /** Packs an RGB color and a 0–1 alpha into the gizmo's expected ARGB int. */
    private static int packArgb(int rgb, float alpha) {
        // Alpha 0.25 rounds to 64, so red 0xFF0000 packs to 0x40FF0000. The clamp keeps
        // out-of-range alpha from touching the color bits.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }
}
