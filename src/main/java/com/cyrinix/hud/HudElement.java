package com.cyrinix.hud;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A HUD panel the layout editor can move, scale, and show on/off.
 *
 * <p><b>Your element never handles its own transform.</b> The library applies position / scale
 * before calling {@link #render}, so you always draw in local {@code (0,0)..(width, height)}.
 */
public interface HudElement {

    /** Stable id, unique per owner; registering the same id again replaces the earlier element. */
    String id();

    /** Human-readable name shown on the hover label. Defaults to {@link #id()}. */
    default String displayName() { return id(); }

    /**
     * Whether this element currently renders. Default {@code true}; return a live toggle of your own
     * to let users switch it off.
     */
    default boolean isEnabled() { return true; }

    /**
     * Natural size in LOCAL units (before the editor's scale). The library uses these for hit-testing,
     * borders, and the clickable rectangle, so make them match what {@link #render} actually draws.
     */
    int width();
    /**
     * Both sizes are read again for every hit test, outline and drag clamp. A size that changes
     * with content, as in the demo's row count, therefore moves the clickable area with it. A
     * width or height of 0 leaves the element without an outline.
     */
    int height();

    /**
     * Draw in local {@code (0,0)..(width, height)}; the library has already translated + scaled.
     * @param preview {@code true} inside the layout editor (draw it so it's visible even if a
     *                condition would currently hide it), {@code false} in live play (respect your
     *                own gating).
     */
    void render(GuiGraphicsExtractor ctx, boolean preview);

    /**
     * Reset this element's transform to its own defaults, used by the editor's Reset action
     * (pressing Backspace over it). The default does nothing.
     */
    default void resetTransform(HudTransform t) {}
}
