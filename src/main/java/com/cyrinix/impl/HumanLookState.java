package com.cyrinix.impl;

import com.cyrinix.HumanProfile;
import com.cyrinix.LookActions;
import com.cyrinix.PlayerInfo;

/**
 * Spring-driven look state.
 *
 * <p>{@link #setTarget}/{@link #cancel} start or stop a look; {@link #tick}
 * advances it every client tick.
 *
 * <p>Per target change we reset the spring system internals (velYaw/velPitch=0,
 * reactionTicks=reactionMin..max sample) and snapshot the current yaw/pitch
 * from {@link PlayerInfo}.
 */
public final class HumanLookState {
    /**
     * One shared instance; the fields are not synchronized, so setTarget, cancel and tick all work
     * on the same state.
     */
    private static final HumanLookState INSTANCE = new HumanLookState();
    private HumanLookState() {}
    public static HumanLookState getInstance() { return INSTANCE; }

    // ============= state =============
    private boolean active = false;

    private float currentYaw;
    private float currentPitch;
    private float velYaw;
    private float velPitch;
    private float targetYaw;
    private float targetPitch;

    private int reactionTicks = 0;
    private int settleTicks = 0;

    // ============= control =============

    /** Set a look target. Resets spring velocity + reaction timer. */
    public void setTarget(float yaw, float pitch) {
        HumanProfile p = HumanProfile.getInstance();
        this.targetYaw = yaw;
        this.targetPitch = clampPitch(pitch);
        // The spring starts from the player's actual rotation, so any turn made since the last
        // look is included.
        this.currentYaw = PlayerInfo.getYaw();
        this.currentPitch = PlayerInfo.getPitch();
        this.velYaw = 0f;
        this.velPitch = 0f;
        this.settleTicks = 0;

        // sample reaction delay
        int range = p.reactionMaxTicks - p.reactionMinTicks;
        // The range is inclusive. Example: min 2, max 5 gives range 3, and randInt(4) yields 0..3,
        // so the delay is 2..5 ticks. If max is not above min, the delay is exactly min.
        this.reactionTicks = p.reactionMinTicks
                + (range > 0 ? randInt(range + 1) : 0);
        this.active = true;
    }

    /** Drop the active target. Idle micro-look still runs. */
    public void cancel() {
        this.active = false;
        this.velYaw = 0f;
        this.velPitch = 0f;
    }

    public boolean isActive() { return active; }

    // ============= tick =============

    /**
     * Called every game tick. Either runs the active spring
     * system or, if idle, the micro-look layer.
     */
    public void tick() {
        if (!active) {
            tickMicroLook();
            return;
        }
        // The delay runs before any rotation. With reactionTicks 3, the spring first moves on the
        // fourth tick.
        if (reactionTicks > 0) {
            reactionTicks--;
            return;
        }

        HumanProfile p = HumanProfile.getInstance();
        // Yaw error goes the short way round. Current 170 and target -170 give +20, not -340.
        float errorYaw = shortAngle(currentYaw, targetYaw);
        float errorPitch = targetPitch - currentPitch; // pitch has no wrap

        // spring update (semi-implicit Euler)
        velYaw = velYaw * p.lookDamping + errorYaw * p.lookSpringK;
        velPitch = velPitch * p.lookDamping + errorPitch * p.lookSpringK;
        velYaw = clamp(velYaw, -p.lookMaxDegPerTick, p.lookMaxDegPerTick);
        velPitch = clamp(velPitch, -p.lookMaxDegPerTick, p.lookMaxDegPerTick);

        // currentYaw is never wrapped and may leave -180..180; shortAngle still measures the error
        // correctly.
        currentYaw += velYaw;
        currentPitch = clampPitch(currentPitch + velPitch);

        LookActions.setYaw(currentYaw);
        LookActions.setPitch(currentPitch);
        settleTicks++;

        // These errors were measured before this tick's step.
        boolean settled = Math.abs(errorYaw) < 0.5f
                && Math.abs(errorPitch) < 0.5f
                && Math.abs(velYaw) < 0.3f
                && Math.abs(velPitch) < 0.3f;
        // settleTicks counts only ticks after the reaction delay. The timeout ends a look that
        // keeps oscillating.
        boolean timedOut = settleTicks >= p.lookMaxSettleTicks;

        // The final rotation jumps to the target plus noise and overrides the spring position.
        // Pitch noise is limited to 60% of the yaw noise.
        if (settled || timedOut) {
            // apply final small noise around the target
            float noiseY = (float) ((Math.random() * 2 - 1) * p.lookNoiseMaxDeg);
            float noiseP = (float) ((Math.random() * 2 - 1) * p.lookNoiseMaxDeg * 0.6f);
            LookActions.setYaw(targetYaw + noiseY);
            LookActions.setPitch(clampPitch(targetPitch + noiseP));
            this.active = false;
            this.velYaw = 0f;
            this.velPitch = 0f;
        }
    }

    /** Idle ambient drift — only runs when not actively executing. */
    private void tickMicroLook() {
        // Drift needs no active target, the option enabled and a world loaded. A chance of 0.02
        // fires about once every 50 ticks, and pitch drift is half the yaw range.
        HumanProfile p = HumanProfile.getInstance();
        if (!p.enableMicroLook) return;
        if (!PlayerInfo.isInWorld()) return;
        if (Math.random() < p.microLookChancePerTick) {
            float dy = (float)((Math.random() * 2 - 1) * p.microLookMaxDeg);
            float dp = (float)((Math.random() * 2 - 1) * p.microLookMaxDeg * 0.5);
            LookActions.setYaw(PlayerInfo.getYaw() + dy);
            LookActions.setPitch(clampPitch(PlayerInfo.getPitch() + dp));
        }
    }

    // ============= helpers =============

    private static float shortAngle(float from, float to) {
        // Returns a value in -180..180 for any pair of angles.
        float diff = to - from;
        while (diff > 180.0f) diff -= 360.0f;
        while (diff < -180.0f) diff += 360.0f;
        return diff;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
    private static float clampPitch(float p) { return clamp(p, -90.0f, 90.0f); }
    /**
     * Returns 0..bound-1, or 0 when bound is not positive.
     */
    private static int randInt(int bound) { return bound > 0 ? (int) (Math.random() * bound) : 0; }
}
