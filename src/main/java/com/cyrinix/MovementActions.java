package com.cyrinix;

import com.cyrinix.impl.KeyStateTracker;
import com.cyrinix.impl.SchedulerState;

import java.util.Set;

/**
 * High-level movement helpers: binary active/inactive forward-hold, and direct
 * raw-key control for plugins that want to drive strafing, jumping, or sprinting
 * independently. Short-lived jumps can be fired by pressing the key and having a
 * {@link Runnable} release it after the desired ticks.
 * <p>
 * Under the hood every setter goes through {@link KeyStateTracker}.
 */
public final class MovementActions {
    private MovementActions() {}

    /** Hold forward (W) while active. */
    public static void setActive(boolean active) {
        KeyStateTracker.getInstance().setActive(active);
    }

    public static boolean isActive() {
        return KeyStateTracker.getInstance().isActive();
    }

    /**
     * Hold a named key on for the next ticks until {@link #releaseKey} is called.
     * @param key one of {@code "forward"}, {@code "back"}, {@code "left"},
     *            {@code "right"}, {@code "jump"}, {@code "sprint"}, {@code "sneak"},
     *            or {@code "use"} (right-click / use item).
     */
    public static void pressKey(String key) {
        KeyStateTracker.getInstance().pressKey(key);
    }

    public static void releaseKey(String key) {
        KeyStateTracker.getInstance().releaseKey(key);
    }

    public static boolean isPressed(String key) {
        return KeyStateTracker.getInstance().isPressed(key);
    }

    public static void releaseAll() {
        KeyStateTracker.getInstance().releaseAll();
    }

    /**
     * One-shot tap — press a key for {@code durationMs} milliseconds then release.
     * Useful for precise movement replicas (macro-style WASD sequences).
     */
    public static void tapKey(String key, long durationMs) {
        pressKey(key);
        // Converts at 50 ms per tick with floor: 120 ms gives 2, and anything under 100 ms gives
        // 1. If the same key is tapped again within the window, the earlier scheduled release
        // still fires.
        SchedulerState.getInstance().add(Math.max(1, durationMs / 50), () -> releaseKey(key));
    }

    /** Press multiple keys simultaneously (e.g. sprint-forward). */
    public static void pressKeys(Iterable<String> keys) {
        // Keys are pressed in iteration order, and none are released first.
        for (String k : keys) pressKey(k);
    }

    /** Release all WASD keys at once. */
    public static void releaseDirectionKeys() {
        // Only the four directions are released. Jump, sprint, sneak and use stay as they are.
        releaseKey("forward");
        releaseKey("back");
        releaseKey("left");
        releaseKey("right");
    }

    /** All keys currently held. */
    public static Set<String> getHeldKeys() {
        return KeyStateTracker.getInstance().snapshot();
    }

    /** Random delay helper for humanized movement (50-260ms). */
    public static long randomDelay() {
        // Math.random is in [0, 1), so the result ranges from 50 to 259 inclusive.
        return 50 + (long) (Math.random() * 210);
    }
}
