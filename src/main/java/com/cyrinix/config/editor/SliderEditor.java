package com.cyrinix.config.editor;

import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.ThemeRenderer;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Number (int or double) → horizontal slider with the value shown to its right. A click on the
 * track and each drag after it set the value under the pointer, snapped to {@code step} and
 * clamped to {@code min..max}.
 */
public final class SliderEditor implements Editor {
    private static final int TRACK = 80, GAP = 6, VALUE_W = 34;   // layout: track | gap | value
    private static final int H = 14, BAR = 4, KNOB_W = 6, KNOB_H = 12;

    private final Object owner;
    private final Field  field;
    private final double min, max, step;
    private final boolean integral;
    /** Decimal places shown and kept: those of step and min, e.g. step 0.5 keeps one. */
    private final int decimals;
    private boolean dragging;

    public SliderEditor(Object owner, Field field, double min, double max, double step) {
        this.owner = owner; this.field = field;
        this.min = min; this.max = max; this.step = step;
        Class<?> t = field.getType();
        this.integral = t == int.class || t == Integer.class;
        this.decimals = integral ? 0 : Math.max(scale(step), scale(min));
    }

    private static int scale(double d) {
        return Math.max(0, BigDecimal.valueOf(d).stripTrailingZeros().scale());
    }

    /** A failed read shows min; a failed write is dropped. */
    private double get() {
        try { return ((Number) field.get(owner)).doubleValue(); }
        catch (ReflectiveOperationException | ClassCastException | NullPointerException e) { return min; }
    }

    private void set(double v) {
        try {
            if (integral) field.set(owner, (int) Math.round(v));
            else field.set(owner, v);
        } catch (ReflectiveOperationException | IllegalArgumentException ignored) {}
    }

    /**
     * Snaps to the nearest step counted from min (no snapping for a step of 0 or less), clamps to
     * min..max, and rounds away float noise: with min 0.5 and step 0.1, 1.04 becomes 1.0.
     */
    private double snap(double v) {
        if (step > 0) v = min + Math.round((v - min) / step) * step;
        v = Math.max(min, Math.min(max, v));
        return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** The snapped value whose knob centre is nearest pointer x, for a track starting at x0. */
    private double valueAt(double mx, int x0) {
        double frac = Math.max(0, Math.min(1, (mx - x0 - KNOB_W / 2.0) / (TRACK - KNOB_W)));
        return snap(min + frac * (max - min));
    }

    private String shown() {
        double v = get();
        return integral ? Long.toString(Math.round(v)) : String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    @Override public int width() { return TRACK + GAP + VALUE_W; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
        ConfigTheme t = ConfigTheme.active();
        int cy = y + h / 2;
        // The fill runs from the track start to the knob's centre.
        double frac = max > min ? Math.max(0, Math.min(1, (get() - min) / (max - min))) : 0;
        int kx = x + (int) Math.round(frac * (TRACK - KNOB_W));
        ctx.fill(x, cy - BAR / 2, x + TRACK, cy + BAR / 2, t.sliderTrack);
        ctx.fill(x, cy - BAR / 2, kx + KNOB_W / 2, cy + BAR / 2, t.sliderFill);
        ctx.fill(kx, cy - KNOB_H / 2, kx + KNOB_W, cy + KNOB_H / 2, t.sliderKnob);
        String s = shown();
        ThemeRenderer.text(ctx, font, s, x + TRACK + GAP, y + (h - font.lineHeight) / 2 + 1, t.widgetFg);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int x, int y, int w, int h, int button) {
        if (button != 0) return false;
        int by = y + (h - H) / 2;
        // Only the track takes clicks; the value label beside it does not.
        if (mx < x || mx > x + TRACK || my < by || my > by + H) return false;
        dragging = true;
        set(valueAt(mx, x));
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int x, int y, int w, int h) {
        // The pointer may leave the track while held; the value then stays clamped at an end.
        if (!dragging) return false;
        set(valueAt(mx, x));
        return true;
    }

    @Override public void mouseReleased() { dragging = false; }
}
