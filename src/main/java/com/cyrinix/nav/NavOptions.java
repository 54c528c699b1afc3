package com.cyrinix.nav;

/**
 * Tunable parameters for the navigation/path-following behavior.
 */
public final class NavOptions {

    /* ---------- movement feel ---------- */

    /** Max degrees the player turns toward the next point per tick (0 or less = snap instantly) */
    public float turnRate = 14.0f;
    /** Sprint while moving along the path? */
    public boolean sprint = false;
    /** Slow, sneak-walk while moving (edge-safe) */
    public boolean sneak = false;

    /* ---------- stopping / stuck detection ---------- */

    /** Horizontal distance (blocks) at which we consider a node/goal reached */
    public double arrivalRadius = 0.6;
    /** A tick that closes less than this many blocks of distance counts as "no progress" (stuck) */
    public double stuckEpsilon = 0.05;
    /** Consecutive no-progress ticks before we declare stuck (30 ticks = 1.5s) */
    public int stuckTicks = 30;

    /* ---------- jumping / agility ---------- */

    public boolean allowJump = true;
    /** Allow jumping across small gaps between nodes */
    public boolean allowJumpGaps = true;
    /** Largest horizontal gap (blocks) the path search may cross */
    public int maxJumpGap = 1;
    /** Up-steps of this many blocks are allowed in the path search */
    public int maxStepUp = 1;
    /** Down-drops of up to this many blocks are allowed */
    public int maxDrop = 3;
    /** Allow diagonal moves during the search */
    public boolean allowDiagonals = true;

    /* ---------- environment ---------- */

    /** Path through / over water */
    public boolean allowSwim = true;
    /** Avoid walking onto hazardous blocks */
    public boolean avoidHazards = true;

    /* ---------- search ---------- */

    /** Hard cap on path search effort */
    public int maxSearchNodes = 4000;

    /* ---------- path shaping ---------- */

    /** Smooth the grid path */
    public boolean smooth = true;
    /** Approximate spacing (blocks) between the densified waypoints the player walks through */
    public double nodeSpacing = 1.4;

    /* ---------- re-planning ---------- */

    /** Attempt a full re-path when truly stuck */
    public boolean repathOnStuck = true;
    /** Proactively re-plan from the current position every N ticks during a path. 0 = off. */
    public int repathInterval = 40;

    /**
     * Returns a new, independent instance. Navigator keeps the exact object given to setOptions,
     * so later edits to its fields apply on the next tick. A nodeSpacing of 0 or less is replaced
     * by 1.4 when densifying paths.
     */
    public static NavOptions defaults() {
        return new NavOptions();
    }
}
