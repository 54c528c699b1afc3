package com.cyrinix.nav;

import com.cyrinix.LookActions;
import com.cyrinix.MovementActions;
import com.cyrinix.PlayerAPIEvents;
import com.cyrinix.PlayerInfo;
import com.cyrinix.WorldInfo;
import com.cyrinix.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Path-following engine. Each client tick, when WALKING it steers the
 * local player toward the current waypoint by setting look angles
 * and toggling MovementActions move keys.
 *
 * <p>It supports these modes:
 * <ul>
 *   <li>{@link #moveToward(double,double,double)} — single raw step (used by the per-tick loop)</li>
 *   <li>{@link #walkTo} — path to a block position, re-planning when stuck</li>
 *   <li>{@link #follow} — keeps tracking a moving entity</li>
 *   <li>{@link #followPath} — walks a given list of points in order</li>
 *   <li>{@link #walkStraight} — straight line walk</li>
 * </ul>
 */
public final class Navigator {
    private Navigator() {}

    /**
     * Shared by every mode and read fresh each tick.
     */
    private static NavOptions opts = NavOptions.defaults();

    private static NavState state = NavState.IDLE;
    /** Final destination. */
    private static Vec3 target;
    private static Runnable onArrive;
    private static Runnable onFail;

    /** Current path (list of positions to walk through). */
    private static List<Vec3> pathPoints;
    /** Index of the node currently being walked toward. */
    private static int pathIndex;
    /** The block goal we're computing toward. */
    private static BlockPos goalBlock;
    /** Number of times we tried to re-path after stalling. */
    private static int repathAttempts;
    /** Cooldown counter between proactive periodic re-paths. */
    private static int softRepathTimer;
    /**
     * Upper bound on stuck recoveries per walkTo; proactive soft re-paths do not count toward it.
     */
    private static final int MAX_REPATHS = 3;

    /** Entity ID being followed (-1 = none). */
    private static int followEntityId = -1;
    /** Distance at which we stop walking when following an entity. */
    private static double followWithin;
    /** When following, re-path to the entity at this cooldown. */
    private static int followRepathTimer;

    /** Route queue: a sequence of points walked through one at a time. */
    private static List<Vec3> route;
    private static int routeIndex;

    /** Track progress for stuck detection. */
    private static double lastDistToTarget = Double.MAX_VALUE;
    private static int noProgressTicks = 0;

    static {
        // Registered once, when the class is first loaded; nothing is driven per tick before that.
        PlayerAPIEvents.TICK.register(Navigator::tick);
        // Leaving the world cancels navigation.
        PlayerAPIEvents.WORLD_LEAVE.register(Navigator::stop);
    }

    // ------------- config -------------

    public static void setOptions(NavOptions options) {
        // A null argument is ignored and the previous options stay in effect.
        if (options != null) opts = options;
    }

    public static NavOptions getOptions() {
        return opts;
    }

    // ------------- queries -------------

    public static NavState getState() { return state; }

    public static boolean isNavigating() {
        return state == NavState.WALKING || state == NavState.PATHING || state == NavState.STUCK;
    }

    public static List<Vec3> getPath() {
        // Returns an immutable copy, so callers cannot alter the live path.
        return pathPoints == null ? List.of() : List.copyOf(pathPoints);
    }

    public static double remainingDistance() {
        // Only walkStraight sets target, so the other modes report 0 here.
        if (target == null) return 0;
        return MathUtil.distance(
                PlayerInfo.getX(), PlayerInfo.getY(), PlayerInfo.getZ(),
                target.x, target.y, target.z);
    }

    // ------------- locomotion primitive -------------

    /**
     * Steer toward a single world point for one tick. Sets view angles
     * and presses the forward + jump keys appropriately.
     * Does NOT do path planning.
     *
     * @return true if we appear to have arrived at (x,y,z) within arrival radius.
     */
    public static boolean moveToward(double x, double y, double z) {
        // An empty name is treated as having no player in the world.
        if (PlayerInfo.getName().isEmpty()) return false;

        double px = PlayerInfo.getX();
        double py = PlayerInfo.getY();
        double pz = PlayerInfo.getZ();

        // 1) turn toward the point
        float targetYaw = MathUtil.yawTo(px, pz, x, z);
        // A turnRate of 0 or less snaps straight to the target yaw.
        float newYaw = opts.turnRate > 0
                ? MathUtil.approachAngle(PlayerInfo.getYaw(), targetYaw, opts.turnRate)
                : MathUtil.wrapDegrees(targetYaw);
        LookActions.setYaw(newYaw);
        // Pitch eases back toward level at no less than 3 degrees per tick, even when turnRate is
        // small or snapping.
        LookActions.setPitch(MathUtil.clampPitch(
                MathUtil.approachAngle(PlayerInfo.getPitch(), 0f, Math.max(3f, opts.turnRate))));

        // 2) press move keys
        MovementActions.setActive(true);
        MovementActions.pressKey("forward");

        // sprint vs sneak is opts-driven (sneak takes priority)
        if (opts.sneak) {
            MovementActions.pressKey("sneak");
        } else {
            MovementActions.releaseKey("sneak");
        }
        // Sneak wins: sprint is pressed only when sneak is off.
        if (opts.sprint && !opts.sneak) {
            MovementActions.pressKey("sprint");
        } else {
            MovementActions.releaseKey("sprint");
        }

        // 3) figure out if we should jump
        boolean submerged = PlayerInfo.isSubmergedInWater();
        boolean onGround = PlayerInfo.isOnGround();
        // target is meaningfully above us -> we need to step up
        boolean stepUp = (y - py) > 0.5 && onGround;
        // stuck against a wall? (very low horizontal velocity while pressing forward,
        // and a solid block directly ahead)
        double vx = PlayerInfo.getVelocityX();
        double vz = PlayerInfo.getVelocityZ();
        // 0.0016 is 0.04 squared, meaning horizontal speed under 0.04 blocks per tick.
        boolean blocked = (vx * vx + vz * vz) < 0.0016;

        // World lookups run only when on the ground and barely moving.
        boolean obstacle = onGround && blocked && obstacleAhead(px, py, pz, x, z);

        // While submerged, jump is always held to swim upward, even when allowJump is false.
        boolean jump = submerged
                || (opts.allowJump && (stepUp || obstacle));
        if (jump) {
            MovementActions.pressKey("jump");
        } else {
            MovementActions.releaseKey("jump");
        }

        // 4) arrival check: XZ within radius AND vertically close
        double h = MathUtil.horizontalDistance(px, pz, x, z);
        // Arrival also requires the point to be within 1.5 blocks vertically.
        return h <= opts.arrivalRadius && Math.abs(y - py) <= 1.5;
    }

    /** Is the block 0.75 blocks ahead (along the direction to x,z) solid, with air above? */
    private static boolean obstacleAhead(double px, double py, double pz,
                                         double tx, double tz) {
        double dx = tx - px, dz = tz - pz;
        double len = Math.sqrt(dx * dx + dz * dz);
        // Avoids dividing by a near-zero length when the player is already at the point.
        if (len < 0.001) return false;
        // Example: px = 10.5 heading +x gives floor(11.25) = 11, the next block over.
        int fx = (int) Math.floor(px + dx / len * 0.75);
        int fz = (int) Math.floor(pz + dz / len * 0.75);
        int fy = (int) Math.floor(py);
        // A solid block at foot level with two free blocks above is a one-block ledge that can be
        // jumped onto.
        return WorldInfo.isSolid(fx, fy, fz)
                && !WorldInfo.isSolid(fx, fy + 1, fz)
                && !WorldInfo.isSolid(fx, fy + 2, fz);
    }

    // ------------- high-level movement modes -------------

    /**
     * Straight-line walk without path planning.
     */
    public static void walkStraight(double x, double y, double z, Runnable onArrive, Runnable onFail) {
        // Clears the other modes, because tick dispatches follow, then route, then path, then
        // straight.
        resetModes();
        target = new Vec3(x, y, z);
        Navigator.onArrive = onArrive;
        Navigator.onFail = onFail;
        lastDistToTarget = Double.MAX_VALUE;
        noProgressTicks = 0;
        state = NavState.WALKING;
        MovementActions.setActive(true);
    }

    /**
     * Compute a path to (x,y,z), then walk the result. Fails immediately
     * if no path is found.
     */
    public static void walkTo(double x, double y, double z, Runnable onArrive, Runnable onFail) {
        resetModes();
        Navigator.onArrive = onArrive;
        Navigator.onFail = onFail;
        Navigator.goalBlock = BlockPos.containing(x, y, z);
        Navigator.repathAttempts = 0;
        state = NavState.PATHING;
        // The search runs on the calling thread, so PATHING is visible only during this call. If
        // it fails, onFail runs before returning.
        List<BlockPos> blocks = PathFinder.find(playerBlock(), goalBlock, opts);
        if (blocks == null || blocks.isEmpty()) {
            fail();
            return;
        }
        pathPoints = densifyLine(blocks);
        pathIndex = 0;
        // The first proactive re-path happens repathInterval ticks after this.
        softRepathTimer = opts.repathInterval;
        lastDistToTarget = Double.MAX_VALUE;
        noProgressTicks = 0;
        state = NavState.WALKING;
        MovementActions.setActive(true);
    }

    public static void walkTo(double x, double y, double z) {
        walkTo(x, y, z, null, null);
    }

    /**
     * Densify a sparse block-path into evenly-spaced line points so movement
     * is one smooth stream instead of stop-at-every-node.
     */
    private static List<Vec3> densifyLine(List<BlockPos> blocks) {
        List<Vec3> pts = new ArrayList<>();
        if (blocks == null || blocks.isEmpty()) return pts;
        // Any non-positive spacing falls back to 1.4.
        double spacing = opts.nodeSpacing > 0 ? opts.nodeSpacing : 1.4;
        pts.add(center(blocks.get(0)));
        for (int i = 1; i < blocks.size(); i++) {
            Vec3 a = center(blocks.get(i - 1));
            Vec3 b = center(blocks.get(i));
            // Example at spacing 1.4: neighbours 1.0 apart give round(0.71) = 1 step; a 3.0 gap
            // gives 2 steps, at t = 0.5 and t = 1.0. Every block centre is kept.
            int steps = Math.max(1, (int) Math.round(a.distanceTo(b) / spacing));
            for (int s = 1; s <= steps; s++) {
                double t = s / (double) steps;
                pts.add(new Vec3(a.x + (b.x - a.x) * t,
                                 a.y + (b.y - a.y) * t,
                                 a.z + (b.z - a.z) * t));
            }
        }
        return pts;
    }

    private static Vec3 center(BlockPos b) {
        // center of the block's footprint on its walking surface
        return new Vec3(b.getX() + 0.5, b.getY(), b.getZ() + 0.5);
    }

    /** Follow an entity up to {@code keepWithin} blocks away. Repaths every ~10 ticks. */
    public static void follow(int entityId, double keepWithin, Runnable onLost) {
        resetModes();
        followEntityId = entityId;
        followWithin = keepWithin;
        followRepathTimer = 0;
        // Follow never arrives. It ends only through stop() or fail().
        Navigator.onArrive = null;
        Navigator.onFail = onLost;
        state = NavState.WALKING;
        MovementActions.setActive(true);
    }

    public static void follow(int entityId, double keepWithin) {
        follow(entityId, keepWithin, null);
    }

    /**
     * Follow a list of pre-routed world points exactly, bypassing path
     * planning.
     */
    public static void followPath(List<Vec3> points, Runnable onDone, Runnable onFail) {
        // An empty route fails at once. onFail is stored first so fail() runs it, and fail() also
        // ends any navigation in progress.
        if (points == null || points.isEmpty()) {
            Navigator.onFail = onFail;
            fail();
            return;
        }
        resetModes();
        route = new ArrayList<>(points);
        routeIndex = 0;
        Navigator.onArrive = onDone;
        Navigator.onFail = onFail;
        lastDistToTarget = Double.MAX_VALUE;
        noProgressTicks = 0;
        state = NavState.WALKING;
        MovementActions.setActive(true);
    }

    /**
     * Unlike arrive() and fail(), stop() runs no callback.
     */
    public static void stop() {
        deactivate();
        state = NavState.IDLE;
        target = null;
        resetModes();
        onArrive = null;
        onFail = null;
    }

    // ------------- per-tick -------------

    private static void tick() {
        if (state != NavState.WALKING) return;
        // Losing the player mid-walk counts as a failure.
        if (PlayerInfo.getName().isEmpty()) { fail(); return; }

        // Precedence matters: only one mode should be set at a time, which resetModes keeps true.
        if (followEntityId >= 0) {
            executeFollow();
            return;
        }
        if (route != null) {
            executeRoute();
            return;
        }
        if (pathPoints != null) {
            executePath();
            return;
        }
        if (target != null) {
            executeStraight();
        }
    }

    private static void executeFollow() {
        Vec3 ep = WorldInfo.getEntityPos(followEntityId);
        // A missing entity ends follow through onFail.
        if (ep == null) { fail(); return; } // entity gone (despawn, unload, etc.)

        double d = MathUtil.distance(
                PlayerInfo.getX(), PlayerInfo.getY(), PlayerInfo.getZ(),
                ep.x, ep.y, ep.z);
        // Stays WALKING with keys released. Dropping the path forces a fresh search once the
        // entity moves out of range.
        if (d <= followWithin) {
            // close enough, stop walking
            releaseKeys();
            pathPoints = null;
            return;
        }
        // re-path occasionally (or when we have no active path)
        if (pathPoints == null || --followRepathTimer <= 0) {
            // A null search result becomes an empty list here.
            pathPoints = densifyLine(PathFinder.find(playerBlock(),
                    BlockPos.containing(ep.x, ep.y, ep.z), opts));
            pathIndex = 0;
            followRepathTimer = 10;
            if (pathPoints.isEmpty()) {
                // couldn't path; stand still until the next attempt
                releaseKeys();
                pathPoints = null;
                return;
            }
        }
        // Follow mode has no stuck detection; it simply re-plans every 10 ticks.
        walkCurrentNode();
    }

    private static void executeRoute() {
        // Fixed sequence of world points; we advance through them one at a time
        // using the arrival radius.
        Vec3 pt = route.get(Math.min(routeIndex, route.size() - 1));
        if (moveToward(pt.x, pt.y, pt.z)) {
            routeIndex++;
            noProgressTicks = 0;
            lastDistToTarget = Double.MAX_VALUE;
            if (routeIndex >= route.size()) arrive();
            return;
        }
        // stuck detection — gives up instead of re-pathing
        double d = MathUtil.horizontalDistance(
                PlayerInfo.getX(), PlayerInfo.getZ(), pt.x, pt.z);
        // Progress is the distance closed since last tick. After a reset, MAX_VALUE guarantees the
        // first tick counts as progress.
        if (lastDistToTarget - d < opts.stuckEpsilon) noProgressTicks++;
        else noProgressTicks = 0;
        lastDistToTarget = d;
        // A route gives up when stuck and never re-plans.
        if (noProgressTicks >= opts.stuckTicks) fail();
    }

    /** Walk toward the current path node and advance when reached. */
    private static void walkCurrentNode() {
        double px = PlayerInfo.getX(), py = PlayerInfo.getY(), pz = PlayerInfo.getZ();
        // Position is read before moveToward, so the advance check uses the start-of-tick
        // position.
        Vec3 node = pathPoints.get(Math.min(pathIndex, pathPoints.size() - 1));
        moveToward(node.x, node.y, node.z);
        // advance once roughly at the node
        if (MathUtil.horizontalDistance(px, pz, node.x, node.z) <= Math.max(opts.arrivalRadius, 0.8)
                && Math.abs(node.y - py) <= 1.5) {
            pathIndex++;
            if (pathIndex >= pathPoints.size()) {
                // Clearing the path makes executeFollow search again next tick.
                pathPoints = null; // sub-path done
            }
        }
    }

    private static void executeStraight() {
        if (moveToward(target.x, target.y, target.z)) {
            arrive();
            return;
        }
        double d = MathUtil.horizontalDistance(PlayerInfo.getX(), PlayerInfo.getZ(),
                target.x, target.z);
        if (lastDistToTarget - d < opts.stuckEpsilon) noProgressTicks++;
        else noProgressTicks = 0;
        lastDistToTarget = d;
        if (noProgressTicks >= opts.stuckTicks) { fail(); }
    }

    // ------------- path walking toward a block target -------------

    private static void executePath() {
        // Periodic proactive re-path from the current position (only if enabled).
        if (opts.repathInterval > 0 && --softRepathTimer <= 0) {
            softRepathTimer = opts.repathInterval;
            softRepath();
        }

        double px = PlayerInfo.getX(), py = PlayerInfo.getY(), pz = PlayerInfo.getZ();
        Vec3 node = pathPoints.get(Math.min(pathIndex, pathPoints.size() - 1));
        double nx = node.x, ny = node.y, nz = node.z;

        moveToward(nx, ny, nz);

        double h = MathUtil.horizontalDistance(px, pz, nx, nz);
        boolean lastNode = (pathIndex >= pathPoints.size() - 1);
        // For in-between points, advance as soon as we're roughly there.
        // For the final destination, use the strict arrival radius.
        double reach = lastNode ? opts.arrivalRadius : Math.max(opts.arrivalRadius, 0.8);

        if (h <= reach && Math.abs(ny - py) <= 1.5) {
            pathIndex++;
            noProgressTicks = 0;
            lastDistToTarget = Double.MAX_VALUE;
            if (pathIndex >= pathPoints.size()) {
                double gd = MathUtil.horizontalDistance(px, pz,
                        goalBlock.getX() + 0.5, goalBlock.getZ() + 0.5);
                // Example: with arrivalRadius 0.6, arrival needs to be within 1.6 blocks of the
                // goal block's centre. Otherwise the path ended short and a stuck recovery is
                // used.
                if (gd <= opts.arrivalRadius + 1.0) {
                    arrive();
                } else {
                    repath();
                }
            }
            return;
        }

        // progress / stuck detection (horizontal to next node)
        if (lastDistToTarget - h < opts.stuckEpsilon) noProgressTicks++;
        else noProgressTicks = 0;
        lastDistToTarget = h;
        // Stalling on a node spends one recovery attempt, or fails once they run out.
        if (noProgressTicks >= opts.stuckTicks) repath();
    }

    /**
     * Does not count toward MAX_REPATHS. A failed search leaves the current path and index
     * unchanged.
     */
    private static void softRepath() {
        // Quietly re-plan. If no path is found, keep the current
        // path so we don't freeze. A successful search replaces pathPoints.
        List<BlockPos> blocks = PathFinder.find(playerBlock(), goalBlock, opts);
        if (blocks != null && !blocks.isEmpty()) {
            pathPoints = densifyLine(blocks);
            pathIndex = 0;
            noProgressTicks = 0;
            lastDistToTarget = Double.MAX_VALUE;
        }
    }

    private static void repath() {
        // Up to MAX_REPATHS recoveries; the counter resets only when resetModes runs.
        if (!opts.repathOnStuck || repathAttempts >= MAX_REPATHS) { fail(); return; }
        repathAttempts++;
        List<BlockPos> blocks = PathFinder.find(playerBlock(), goalBlock, opts);
        if (blocks == null || blocks.isEmpty()) { fail(); return; }
        pathPoints = densifyLine(blocks);
        pathIndex = 0;
        noProgressTicks = 0;
        lastDistToTarget = Double.MAX_VALUE;
    }

    // ------------- helpers -------------

    private static BlockPos playerBlock() {
        // BlockPos.containing floors each coordinate.
        return BlockPos.containing(PlayerInfo.getX(), PlayerInfo.getY(), PlayerInfo.getZ());
    }

    private static void resetModes() {
        target = null;
        pathPoints = null;
        goalBlock = null;
        pathIndex = 0;
        repathAttempts = 0;
        followEntityId = -1;
        followRepathTimer = 0;
        route = null;
        routeIndex = 0;
    }

    private static void arrive() {
        deactivate();
        state = NavState.ARRIVED;
        // The callback is saved before the state is cleared, so the callback may start a new
        // navigation without it being wiped.
        Runnable cb = onArrive;
        target = null; resetModes(); onArrive = null; onFail = null;
        if (cb != null) cb.run();
    }

    private static void fail() {
        deactivate();
        state = NavState.FAILED;
        // Same ordering as arrive(): FAILED is set and the state cleared before the callback runs.
        Runnable cb = onFail;
        target = null; resetModes(); onArrive = null; onFail = null;
        if (cb != null) cb.run();
    }

    /** Release move keys and turn off active movement mode. */
    private static void deactivate() {
        releaseKeys();
        // The keys are released first so none stay held after movement control is turned off.
        MovementActions.setActive(false);
    }

    private static void releaseKeys() {
        MovementActions.releaseKey("forward");
        MovementActions.releaseKey("jump");
        MovementActions.releaseKey("sprint");
        MovementActions.releaseKey("sneak");
    }
}
