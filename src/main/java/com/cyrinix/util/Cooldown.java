package com.cyrinix.util;

import com.cyrinix.Scheduler;

/**
 * A duration cooldown with two modes:
 *  - real-time based ({@link #ofMs(long)})
 *  - game-tick based ({@link #ofTicks(long)})
 *
 * Example:
 * <pre>
 *   Cooldown dash = Cooldown.ofMs(3000);
 *   if (dash.isReady()) { dash.trigger(); dashForward(); }
 * </pre>
 */
public final class Cooldown {

    private final long length;       // ms or ticks
    private final boolean tickBased;
    /**
     * Long.MIN_VALUE marks "never triggered"; it is checked before any subtraction, because now()
     * - Long.MIN_VALUE would overflow.
     */
    private long last = Long.MIN_VALUE;

    private Cooldown(long length, boolean tickBased) {
        this.length = length;
        this.tickBased = tickBased;
    }

    /** Cooldown of the given duration in milliseconds. */
    public static Cooldown ofMs(long ms) { return new Cooldown(ms, false); }

    /** Cooldown of the given duration in game ticks. */
    public static Cooldown ofTicks(long gameTicks) { return new Cooldown(gameTicks, true); }

    /**
     * The clock must be in the same unit as length. A tick-based cooldown never reads wall time.
     */
    private long now() { return tickBased ? Scheduler.getCurrentTick() : System.currentTimeMillis(); }

    /** True if the cooldown has elapsed since last trigger (or was never triggered). */
    public boolean isReady() { return last == Long.MIN_VALUE || now() - last >= length; }

    /** Start the cooldown from now. */
    public void trigger() { last = now(); }

    /** If ready, triggers and returns true; otherwise returns false. */
    public boolean use() {
        if (isReady()) {
            trigger();
            return true;
        }
        return false;
    }

    /** Remaining ms/ticks until ready (0 if ready). */
    public long remaining() {
        if (last == Long.MIN_VALUE) return 0L;
        // Goes negative once elapsed and is clamped to 0. Example: length 3000, triggered at 1000,
        // now 2500 gives 1500.
        long r = length - (now() - last);
        return Math.max(0L, r);
    }

    /** Reset so it's immediately ready. */
    public void reset() { last = Long.MIN_VALUE; }
}
