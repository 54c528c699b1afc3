// Stand-in for Minecraft (not the real game): world gizmos (lines, boxes, floating text). While a TemporaryCollection
// is open, each gizmo made is recorded in this tick's list; with none open nothing is recorded. The game calls
// startTick() at the start of each tick and lastTick() to read what was drawn since, one line per gizmo.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    private Gizmos() {}

    private static final List<Gizmo> drawn = new ArrayList<>();
    private static int open;

    /** The collection the client opens for one tick's gizmos (Minecraft.collectPerTickGizmos()). */
    public static final class TemporaryCollection implements AutoCloseable {
        private boolean closed;

        public TemporaryCollection() {
            synchronized (drawn) { open++; }
        }

        @Override public void close() {
            synchronized (drawn) {
                if (!closed) open--;
                closed = true;
            }
        }
    }

    public static Gizmo line(Vec3 from, Vec3 to, int argb, float width) {
        return add(new Gizmo("line", point(from) + " -> " + point(to) + " color=" + argb(argb) + " width=" + width));
    }

    /** The unit box of the block. */
    public static Gizmo cuboid(BlockPos pos, GizmoStyle style) {
        return cuboid(new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1), style);
    }

    public static Gizmo cuboid(AABB box, GizmoStyle style) {
        return add(new Gizmo("cuboid", point(box.minX, box.minY, box.minZ) + " -> " + point(box.maxX, box.maxY, box.maxZ) + " " + style));
    }

    public static Gizmo billboardText(String text, Vec3 pos, TextGizmo.Style style) {
        return add(new Gizmo("text", "\"" + text + "\" at " + point(pos) + " " + style));
    }

    /** Clears the list: what follows belongs to the new tick. */
    public static void startTick() {
        synchronized (drawn) { drawn.clear(); }
    }

    /** The gizmos recorded since the last startTick(). */
    public static List<Gizmo> drawn() {
        synchronized (drawn) { return new ArrayList<>(drawn); }
    }

    /** One readable line per gizmo recorded since the last startTick(). */
    public static List<String> lastTick() {
        List<String> lines = new ArrayList<>();
        for (Gizmo g : drawn()) lines.add(g.toString());
        return lines;
    }

    private static Gizmo add(Gizmo g) {
        synchronized (drawn) {
            if (open > 0) drawn.add(g);
        }
        return g;
    }

    static String argb(int argb) { return String.format(Locale.ROOT, "#%08X", argb); }

    private static String point(Vec3 v) { return point(v.x, v.y, v.z); }

    private static String point(double x, double y, double z) {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z);
    }
}
