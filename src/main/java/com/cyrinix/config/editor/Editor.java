package com.cyrinix.config.editor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A self-contained GUI control for one config setting.
 *
 * <p>The config screen owns the frame (label, tooltip, focus rules) and asks the
 * editor for {@link #width()}, draws it with {@link #render}, and forwards every
 * input event.
 *
 * <p>Coordinate model: {@code x,y} is the top-left of the area the editor should
 * draw within; {@code w,h} the available space. Widgets are vertically centred
 * with {@code (h - widgetHeight) / 2} so they sit cleanly inside a fixed-height row.
 */
public interface Editor {

    /** Full rendered width of this control. */
    int width();

    /** Draw at the given origin. {@code h} is the row height to vertically centre within. */
    void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h, double mouseX, double mouseY);

    /** @return true if this click landed on the editor (absorbs it). */
    default boolean mouseClicked(double mouseX, double mouseY, int x, int y, int w, int h, int button) { return false; }

    /**
     * Gets the same geometry as mouseClicked; true means the editor used the drag.
     */
    default boolean mouseDragged(double mouseX, double mouseY, int x, int y, int w, int h) { return false; }

    /**
     * Carries no position; an editor tracking a drag just ends it here.
     */
    default void mouseReleased() {}

    /** Return true to indicate the key was consumed by this editor. */
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    /** Return true to indicate the char was consumed by this editor. */
    default boolean charTyped(char c) { return false; }

    /** True if this editor takes input beyond single clicks. */
    default boolean grabsInput() { return false; }

    /**
     * Notifies the editor when the user focuses or unfocuses the control.
     * Text editors can use this to show cursor and prepare their buffer.
     */
    default void setFocused(boolean focused) {}
}
