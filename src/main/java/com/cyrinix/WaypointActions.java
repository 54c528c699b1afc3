package com.cyrinix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.world.phys.Vec3;

/**
 * In-world waypoint visuals ("hey, come HERE"), grouped by owner.
 * Each waypoint is drawn as a beam with a billboard label on every {@link #tick()}.
 */
public final class WaypointActions {

    private WaypointActions() {}

    /** One waypoint: a world position plus a display name and an RGB colour. */
    public record Waypoint(Vec3 pos, String name, int color) {}

    /**
     * Waypoints are keyed by owner, and each owner's list is replaced as a whole, never edited in
     * place. Iteration order across owners is unspecified.
     */
    private static final Map<String, List<Waypoint>> byOwner = new HashMap<>();

    /** Replace all waypoints for an owner; a null or empty collection clears. */
    public static void setWaypoints(String owner, Collection<Waypoint> waypoints) {
        if (waypoints == null || waypoints.isEmpty()) {
            byOwner.remove(owner);
        } else {
            // The list is copied, so later changes to the caller's collection do not change what
            // is drawn.
            byOwner.put(owner, new ArrayList<>(waypoints));
        }
    }

    /** Replace an owner's waypoints with a single waypoint; a null {@code pos} clears. */
    public static void setWaypoint(String owner, Vec3 pos, String name, int color) {
        if (pos == null) {
            byOwner.remove(owner);
        } else {
            // A null name is stored as an empty string, so the isBlank check in tick never sees
            // null.
            byOwner.put(owner, List.of(new Waypoint(pos, name == null ? "" : name, color)));
        }
    }

    /** Clear every waypoint for an owner. */
    public static void clearOwner(String owner) {
        byOwner.remove(owner);
    }

    // Beam geometry (blocks): a vertical line anchored at the waypoint, topped with a name tag.
    private static final double BEAM_HEIGHT = 4.0;
    private static final float BEAM_WIDTH = 3.0F;

    static void tick() {
        // Returns early so nothing touches the client when there is nothing to draw.
        if (byOwner.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (mc.level == null || player == null) return;

        // Every waypoint is drawn again on each tick inside this per-tick collection. The try
        // block closes the collection even if a draw call throws.
        try (Gizmos.TemporaryCollection scope = mc.collectPerTickGizmos()) {
            for (List<Waypoint> list : byOwner.values()) {
                for (Waypoint w : list) {
                    // Force full opacity on the RGB colour
                    int argb = 0xFF000000 | (w.color() & 0xFFFFFF);

                    Vec3 base = w.pos();
                    Vec3 top = base.add(0, BEAM_HEIGHT, 0);

                    // ── vertical beam ───────────────────────────────────────────────────────
                    Gizmos.line(base, top, argb, BEAM_WIDTH).setAlwaysOnTop();

                    // ── billboard name tag floating above the beam top ──────────────────────
                    int dist = (int) Math.round(player.position().distanceTo(base));
                    // A blank name shows only the distance, such as "12m". Otherwise the label
                    // reads like "Home  (12m)". The distance is measured from the player's feet
                    // and rounded to whole blocks.
                    String text = w.name().isBlank() ? dist + "m" : w.name() + "  (" + dist + "m)";
                    // The label sits 0.4 above the beam top, so 4.4 blocks above the waypoint.
                    Gizmos.billboardText(text, top.add(0, 0.4, 0), TextGizmo.Style.forColorAndCentered(argb))
                            .setAlwaysOnTop();
                }
            }
        }
    }

}
