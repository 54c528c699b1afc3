package com.cyrinix.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracks current key states for simulated movement and in-game key actions.
 *
 * <p>Movement keys — when active, MovementInputMixin overrides the player's input.
 * Non-movement keys — pressKey("use") also fires edge-triggered right-click,
 * pressKey("attack") also fires a one-shot left-click.
 *
 * Valid keys: forward, back, left, right, sprint, sneak, jump, attack, use
 */
public final class KeyStateTracker {
    private static final KeyStateTracker INSTANCE = new KeyStateTracker();
    private KeyStateTracker() {}
    public static KeyStateTracker getInstance() { return INSTANCE; }

    public static final Set<String> VALID_KEYS = Set.of(
        "forward", "back", "left", "right", "sprint", "sneak", "jump",
        "attack", "use"
    );

    /**
     * This is a plain HashSet; snapshot hands out a live view of it.
     */
    private final Set<String> heldKeys = new HashSet<>();
    private volatile boolean active = false;
    // Set by pressKey, consumed by MinecraftClientUseMixin.
    private volatile boolean usePending = false;
    private boolean usePreviouslyHeld = false;
    // Same pattern as usePending, but set on every press
    // (see {@link #consumeAttackPending}).
    private volatile boolean attackPending = false;

    public void setActive(boolean active) {
        this.active = active;
        // Deactivating drops held keys and queued clicks, so nothing fires later from the old
        // state.
        if (!active) {
            heldKeys.clear();
            usePending = false;
            usePreviouslyHeld = false;
            attackPending = false;
        }
    }

    public boolean isActive() { return active; }

    public void pressKey(String key) {
        // Unknown keys are ignored silently. releaseKey does no such check.
        if (!VALID_KEYS.contains(key)) return;
        heldKeys.add(key);
        // Right-click needs edge-trigger: fire once on press, not every tick
        if ("use".equals(key) && !usePreviouslyHeld) {
            usePending = true;
            usePreviouslyHeld = true;
        }
        // Left-click attack: one-shot per call.
        if ("attack".equals(key)) {
            // Several presses before the mixin consumes the flag merge into one click.
            attackPending = true;
        }
    }

    public void releaseKey(String key) {
        heldKeys.remove(key);
        if ("use".equals(key)) {
            usePreviouslyHeld = false;
        }
    }

    public boolean isPressed(String key) {
        return heldKeys.contains(key);
    }

    /**
     * Unlike setActive(false), this keeps queued clicks and the active flag.
     */
    public void releaseAll() {
        heldKeys.clear();
        usePreviouslyHeld = false;
    }

    /** Called by MinecraftClientUseMixin to consume the pending right-click. */
    public boolean consumeUsePending() {
        if (usePending) { usePending = false; return true; }
        return false;
    }

    /** Called by MinecraftClientAttackMixin to consume the pending left-click. */
    public boolean consumeAttackPending() {
        if (attackPending) { attackPending = false; return true; }
        return false;
    }

    public Set<String> snapshot() {
        // This is an unmodifiable view, not a copy, so it shows later changes.
        return Collections.unmodifiableSet(heldKeys);
    }
}
