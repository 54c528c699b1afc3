/*
 * Edits a boolean field through reflection, reading it on every render and flipping it on a left
 * click inside the pill. drawToggle and hitToggle are static and package-visible, and both centre
 * the same W by H rectangle in the row with one formula, so what is drawn and what is clickable
 * agree. Colours and surfaces come from ConfigTheme.active() on each draw.
 */
package com.cyrinix.config.editor;

import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.Surface;
import com.cyrinix.config.theme.ThemeRenderer;

import java.lang.reflect.Field;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Boolean → ON / OFF pill toggle. */
public final class BooleanEditor implements Editor {
    /**
     * Pill size shared by drawToggle and hitToggle; changing it moves rendering and hit testing
     * together.
     */
    static final int W = 46, H = 16;
    private static final int KNOB = 12;

    private final Object owner;
    private final Field  field;

    public BooleanEditor(Object owner, Field field) { this.owner = owner; this.field = field; }

    /**
     * Reflective access failures read as OFF, and failed writes are silently dropped.
     */
    private boolean get() { try { return field.getBoolean(owner); } catch (ReflectiveOperationException e) { return false; } }
    private void set(boolean v) { try { field.setBoolean(owner, v); } catch (ReflectiveOperationException ignored) {} }

    @Override public int width() { return W; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
        drawToggle(ctx, font, x, y, h, get());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int x, int y, int w, int h, int button) {
        if (button == 0 && hitToggle(mouseX, mouseY, x, y, h)) { set(!get()); return true; }
        return false;
    }

    /** Shared ON/OFF pill. */
    static void drawToggle(GuiGraphicsExtractor ctx, Font font, int x, int y, int h, boolean on) {
        ConfigTheme t = ConfigTheme.active();
        // Centres the pill vertically in the row: for h = 20, by = y + 2.
        int by = y + (h - H) / 2;
        ThemeRenderer.surface(ctx, on ? t.toggleOnTex : t.toggleOffTex,
                on ? t.toggleOn : t.toggleOff, x, by, W, H);

        Surface knob = on ? (t.toggleKnobOnTex != null ? t.toggleKnobOnTex : t.toggleKnobTex)
                          : (t.toggleKnobOffTex != null ? t.toggleKnobOffTex : t.toggleKnobTex);
        // Knob sits 2 px in from the left when off and 2 px in from the right when on: for x = 0,
        // knobX is 46 - 12 - 2 = 32 when on.
        int inset = 2, knobX = on ? (x + W - KNOB - inset) : (x + inset);
        ThemeRenderer.surface(ctx, knob, t.toggleKnob, knobX, by + inset, KNOB, KNOB);

        String s = on ? "ON" : "OFF";
        // Label sits opposite the knob: ON starts 5 px in, OFF starts just past the knob at x +
        // 17.
        int tx = on ? x + 5 : x + KNOB + inset + 3;
        ThemeRenderer.text(ctx, font, s, tx, by + (H - font.lineHeight) / 2 + 1, t.widgetFg);
    }

    static boolean hitToggle(double mx, double my, int x, int y, int h) {
        int by = y + (h - H) / 2;
        return mx >= x && mx <= x + W && my >= by && my <= by + H;
    }
}
