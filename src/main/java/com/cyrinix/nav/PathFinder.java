package com.cyrinix.nav;

import com.cyrinix.WorldInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;

/**
 * Grid path search (A*) over the terrain queries of {@link WorldInfo}.
 *
 * <p>A node is a feet position the 2-block-tall player can occupy: standing on a solid floor
 * ({@link WorldInfo#isSafeToStand}), or with its feet in water when {@link NavOptions#allowSwim}
 * is set. From a node the search tries:
 * <ul>
 *   <li>a walk to each of the 4 neighbouring columns (8 with {@link NavOptions#allowDiagonals}),
 *       landing on the same level, up to {@link NavOptions#maxStepUp} blocks higher or up to
 *       {@link NavOptions#maxDrop} blocks lower</li>
 *   <li>a straight jump across up to {@link NavOptions#maxJumpGap} floorless columns onto the
 *       same level ({@link NavOptions#allowJumpGaps})</li>
 *   <li>in water, swimming one block up or down</li>
 * </ul>
 * The search runs on the calling thread and reads the world directly; every call starts fresh.
 */
public final class PathFinder {
    private PathFinder() {}

    /** Extra cost of a gap jump, so solid ground wins when the detour is short. */
    private static final double JUMP_PENALTY = 1.0;
    /** Half the player's width; a smoothed straight walk must keep all of it over open ground. */
    private static final double HALF_WIDTH = 0.3;
    private static final double SQRT2 = Math.sqrt(2.0);
    /** Marks "no landing" for a move into a neighbouring column. */
    private static final int NONE = Integer.MIN_VALUE;

    /**
     * Finds a path of feet positions from {@code start} to {@code goal}. The start is taken as it
     * is (it is where the player stands); the goal must be a position the player can occupy.
     *
     * @return the positions in walking order, {@code start} first and {@code goal} last, or
     *         {@code null} when there is no path, including when the search expands more than
     *         {@link NavOptions#maxSearchNodes} nodes. With {@link NavOptions#smooth} the
     *         in-between nodes of straight stretches are dropped.
     */
    public static List<BlockPos> find(BlockPos start, BlockPos goal, NavOptions opts) {
        if (start == null || goal == null) return null;
        Search s = new Search(opts != null ? opts : NavOptions.defaults(), goal);
        if (s.isGoal(start.getX(), start.getY(), start.getZ())) return List.of(start);
        // An unreachable goal cell would otherwise cost a search up to the node cap.
        if (!s.canOccupy(goal.getX(), goal.getY(), goal.getZ())) return null;
        List<BlockPos> path = s.run(start.getX(), start.getY(), start.getZ());
        if (path == null) return null;
        return s.opts.smooth ? s.smooth(path) : path;
    }

    /** One grid cell reached by the search. */
    private static final class Node {
        final int x, y, z;
        /** Cost of the best known way here from the start. */
        double g = Double.POSITIVE_INFINITY;
        Node parent;
        boolean closed;

        Node(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    }

    /** Open-list entry; a node may sit in the queue more than once, stale entries are skipped. */
    private record Open(Node node, double g, double f) {}

    /** State of one search: options, goal, visited nodes and a cache of occupiable cells. */
    private static final class Search {
        final NavOptions opts;
        final int gx, gy, gz;
        final Map<Long, Node> nodes = new HashMap<>();
        final Map<Long, Boolean> occupiable = new HashMap<>();
        // Lowest f first; on a tie the entry that has come further (nearer the goal).
        final PriorityQueue<Open> open = new PriorityQueue<>(
                Comparator.comparingDouble(Open::f).thenComparingDouble(e -> -e.g()));

        Search(NavOptions opts, BlockPos goal) {
            this.opts = opts;
            this.gx = goal.getX();
            this.gy = goal.getY();
            this.gz = goal.getZ();
        }

        boolean isGoal(int x, int y, int z) {
            return x == gx && y == gy && z == gz;
        }

        /** A* from the start; the goal path in walking order, or null. */
        List<BlockPos> run(int sx, int sy, int sz) {
            Node start = node(sx, sy, sz);
            start.g = 0;
            open.add(new Open(start, 0, heuristic(sx, sy, sz)));
            int expanded = 0;
            while (!open.isEmpty()) {
                Node n = open.poll().node();
                if (n.closed) continue;
                if (isGoal(n.x, n.y, n.z)) return trace(n);
                // Node cap reached: give up rather than return a partial path.
                if (++expanded > opts.maxSearchNodes) return null;
                n.closed = true;
                expand(n);
            }
            return null;
        }

        private void expand(Node n) {
            int x = n.x, y = n.y, z = n.z;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dz == 0) continue;
                    boolean diagonal = dx != 0 && dz != 0;
                    if (diagonal && !opts.allowDiagonals) continue;
                    int ty = landing(x, y, z, dx, dz);
                    // A diagonal may not clip either side column anywhere the body passes.
                    if (ty != NONE && (!diagonal || cornersClear(x, z, dx, dz, y, Math.max(y, ty) + 1))) {
                        link(n, x + dx, ty, z + dz, (diagonal ? SQRT2 : 1.0) + Math.abs(ty - y));
                    }
                    if (!diagonal && opts.allowJumpGaps) jumpGap(n, dx, dz);
                }
            }
            if (opts.allowSwim && WorldInfo.isWater(x, y, z)) {
                if (canOccupy(x, y + 1, z)) link(n, x, y + 1, z, 1.0);
                if (canOccupy(x, y - 1, z)) link(n, x, y - 1, z, 1.0);
            }
        }

        /**
         * Feet level reached by moving one column over from (x,y,z): the same level, a step up
         * or a drop; {@link #NONE} when the move is blocked.
         */
        private int landing(int x, int y, int z, int dx, int dz) {
            int nx = x + dx, nz = z + dz;
            if (canOccupy(nx, y, nz)) return y;
            if (WorldInfo.isSolid(nx, y, nz)) {
                // Step up: each level climbed needs head room above the current position.
                for (int k = 1; k <= opts.maxStepUp; k++) {
                    if (!WorldInfo.isPassable(x, y + k + 1, z)) return NONE;
                    if (canOccupy(nx, y + k, nz)) return y + k;
                    if (!WorldInfo.isSolid(nx, y + k, nz)) return NONE;
                }
                return NONE;
            }
            // Open column without usable floor: walk off and fall to the first place to stand.
            if (!WorldInfo.isPassable(nx, y + 1, nz) || hazard(nx, y + 1, nz)) return NONE;
            for (int d = 1; d <= opts.maxDrop; d++) {
                if (hazard(nx, y - d + 1, nz)) return NONE; // would fall through it
                if (canOccupy(nx, y - d, nz)) return y - d;
                if (!WorldInfo.isPassable(nx, y - d, nz)) return NONE;
            }
            return NONE;
        }

        /**
         * Both side columns of a diagonal move are passable from level lo to hi, and free of
         * hazards from the floor up.
         */
        private boolean cornersClear(int x, int z, int dx, int dz, int lo, int hi) {
            for (int y = lo; y <= hi; y++) {
                if (!WorldInfo.isPassable(x + dx, y, z) || !WorldInfo.isPassable(x, y, z + dz)) return false;
            }
            // The body brushes both side columns, so nothing hazardous there either, floor included.
            for (int y = lo - 1; y <= hi; y++) if (hazard(x + dx, y, z) || hazard(x, y, z + dz)) return false;
            return true;
        }

        /** Straight jump from solid ground over 1..maxJumpGap floorless columns onto the same level. */
        private void jumpGap(Node n, int dx, int dz) {
            int x = n.x, y = n.y, z = n.z;
            if (!WorldInfo.isSolid(x, y - 1, z) || !WorldInfo.isPassable(x, y + 2, z)) return;
            for (int i = 1; i <= opts.maxJumpGap; i++) {
                int cx = x + dx * i, cz = z + dz * i;
                // Each gap column: no floor, and room for the jump arc (feet, head, one above).
                if (WorldInfo.isSolid(cx, y - 1, cz) || !WorldInfo.isPassable(cx, y, cz)
                        || !WorldInfo.isPassable(cx, y + 1, cz) || !WorldInfo.isPassable(cx, y + 2, cz)) {
                    return;
                }
                int lx = cx + dx, lz = cz + dz;
                if (canOccupy(lx, y, lz) && WorldInfo.isPassable(lx, y + 2, lz)) {
                    link(n, lx, y, lz, i + 1 + JUMP_PENALTY);
                    return;
                }
            }
        }

        /** Relax the edge from -> (x,y,z). */
        private void link(Node from, int x, int y, int z, double cost) {
            Node m = node(x, y, z);
            double g = from.g + cost;
            if (m.closed || g >= m.g) return;
            m.g = g;
            m.parent = from;
            open.add(new Open(m, g, g + heuristic(x, y, z)));
        }

        private Node node(int x, int y, int z) {
            return nodes.computeIfAbsent(key(x, y, z), k -> new Node(x, y, z));
        }

        /**
         * Octile distance on the ground plus the height difference. Every move costs at least
         * this much, so the first time the goal is taken from the queue its path is shortest.
         */
        private double heuristic(int x, int y, int z) {
            int dx = Math.abs(x - gx), dz = Math.abs(z - gz);
            // Without diagonals this still never over-estimates (it is below the Manhattan distance).
            return Math.max(dx, dz) + (SQRT2 - 1) * Math.min(dx, dz) + Math.abs(y - gy);
        }

        private List<BlockPos> trace(Node end) {
            List<BlockPos> path = new ArrayList<>();
            for (Node n = end; n != null; n = n.parent) path.add(new BlockPos(n.x, n.y, n.z));
            Collections.reverse(path);
            return path;
        }

        /**
         * Can the player be at this feet position: head and feet free, and either a solid floor
         * or (with allowSwim) water at the feet; with avoidHazards nothing hazardous at the floor,
         * feet or head. Cached, since neighbouring nodes ask about the same cells.
         */
        boolean canOccupy(int x, int y, int z) {
            return occupiable.computeIfAbsent(key(x, y, z), k -> {
                boolean standable = WorldInfo.isWater(x, y, z)
                        ? opts.allowSwim && WorldInfo.isPassable(x, y, z) && WorldInfo.isPassable(x, y + 1, z)
                        : WorldInfo.isSafeToStand(x, y, z);
                return standable && !hazard(x, y - 1, z) && !hazard(x, y, z) && !hazard(x, y + 1, z);
            });
        }

        private boolean hazard(int x, int y, int z) {
            return opts.avoidHazards && WorldInfo.isHazard(x, y, z);
        }

        /**
         * Drops every in-between node whose neighbours (the last kept node and the next one) can
         * be joined by a straight walk.
         */
        List<BlockPos> smooth(List<BlockPos> path) {
            if (path.size() < 3) return path;
            List<BlockPos> out = new ArrayList<>();
            BlockPos anchor = path.get(0);
            out.add(anchor);
            for (int i = 1; i < path.size() - 1; i++) {
                if (!straightWalk(anchor, path.get(i + 1))) {
                    anchor = path.get(i);
                    out.add(anchor);
                }
            }
            out.add(path.getLast());
            return out;
        }

        /**
         * A straight walk between two block centres on one level is clear when every cell the
         * player's width sweeps over can be occupied at that level.
         */
        private boolean straightWalk(BlockPos a, BlockPos b) {
            if (a.getY() != b.getY()) return false;
            int y = a.getY();
            double ax = a.getX() + 0.5, az = a.getZ() + 0.5, bx = b.getX() + 0.5, bz = b.getZ() + 0.5;
            int x0 = (int) Math.floor(Math.min(ax, bx) - HALF_WIDTH), x1 = (int) Math.floor(Math.max(ax, bx) + HALF_WIDTH);
            int z0 = (int) Math.floor(Math.min(az, bz) - HALF_WIDTH), z1 = (int) Math.floor(Math.max(az, bz) + HALF_WIDTH);
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) {
                    if (sweeps(ax, az, bx, bz, x, z) && !canOccupy(x, y, z)) return false;
                }
            }
            return true;
        }
    }

    /**
     * Does a player of width 2*HALF_WIDTH walking from (ax,az) to (bx,bz) overlap cell (cx,cz)?
     * Same as the segment crossing the cell grown by HALF_WIDTH (open box, so merely touching an
     * edge does not count).
     */
    private static boolean sweeps(double ax, double az, double bx, double bz, int cx, int cz) {
        double[] t = {0.0, 1.0};
        return slab(ax, bx - ax, cx - HALF_WIDTH, cx + 1 + HALF_WIDTH, t)
                && slab(az, bz - az, cz - HALF_WIDTH, cz + 1 + HALF_WIDTH, t);
    }

    /** Clips the segment's parameter range t to the part with p + t*d strictly inside (lo, hi). */
    private static boolean slab(double p, double d, double lo, double hi, double[] t) {
        if (Math.abs(d) < 1e-9) return p > lo && p < hi;
        double t0 = (lo - p) / d, t1 = (hi - p) / d;
        if (t0 > t1) { double s = t0; t0 = t1; t1 = s; }
        t[0] = Math.max(t[0], t0);
        t[1] = Math.min(t[1], t1);
        return t[0] < t[1];
    }

    /** Packs a position into one map key (26 bits x, 26 bits z, 12 bits y). */
    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }
}
