package com.cyrinix.gui;

import com.cyrinix.config.theme.ThemeRenderer;

import java.util.Locale;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A colour picker over a dimmed background: a saturation / brightness square, a hue bar beside it
 * and a preview of the new colour over the old one. Click or drag in the square or the bar to
 * pick. Done / Enter returns to {@code parent} and hands the picked RGB ({@code 0xRRGGBB}) to
 * {@code onPick}; Cancel / Escape returns without it.
 */
public final class ColorPickerScreen extends Screen {
    private static final int DIM     = 0xB0101010;
    private static final int TEXT_FG = 0xFFE0E0E0;
    private static final int FRAME   = 0xFF808080;
    private static final int SQ = 100, CELL = 4;        // square side, and its drawn cell size
    private static final int HUE_W = 12, HUE_CELL = 2;
    private static final int GAP = 8, PREVIEW = 44;
    private static final int TOTAL_W = SQ + GAP + HUE_W + GAP + PREVIEW;

    private final Screen parent;
    private final IntConsumer onPick;
    private final int original;
    /** The picked colour, 0xRRGGBB. It changes only when the user picks, so Done without a pick hands back the original exactly. */
    private int rgb;
    private float hue, sat, val;
    /** What the held mouse button is dragging: 0 nothing, 1 the square, 2 the hue bar. */
    private int grab;

    /**
     * @param argb   the starting colour; its alpha is ignored
     * @param onPick receives the picked colour as 0xRRGGBB when Done is pressed (may be null)
     */
    public ColorPickerScreen(Screen parent, int argb, IntConsumer onPick) {
        super(Component.literal("Pick a colour"));
        this.parent = parent;
        this.onPick = onPick;
        this.original = argb & 0x00FFFFFF;
        this.rgb = original;
        float r = (rgb >> 16 & 0xFF) / 255f, g = (rgb >> 8 & 0xFF) / 255f, b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), d = max - Math.min(r, Math.min(g, b));
        val = max;
        sat = max == 0 ? 0 : d / max;
        if (d == 0) hue = 0;
        else if (max == r) hue = ((g - b) / d) / 6f;
        else if (max == g) hue = ((b - r) / d + 2) / 6f;
        else hue = ((r - g) / d + 4) / 6f;
        if (hue < 0) hue += 1;
    }

    @Override public boolean isPauseScreen() { return false; }

    // The layout is centred; these give its left and top edges for the current size.
    private int left() { return (width - TOTAL_W) / 2; }
    private int top()  { return height / 2 - SQ / 2 - 10; }
    private int hueX() { return left() + SQ + GAP; }

    @Override
    protected void init() {
        int bw = 60, bh = 20, cx = width / 2, by = top() + SQ + 12;
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> done())
                .bounds(cx - bw - GAP / 2, by, bw, bh).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> cancel())
                .bounds(cx + GAP / 2, by, bw, bh).build());
    }

    private void done() {
        // As in PromptScreen: the parent comes back first, then the callback runs.
        close();
        if (onPick != null) onPick.accept(rgb);
    }

    private void cancel() { close(); }

    private void close() {
        if (minecraft != null) minecraft.gui.setScreen(parent);
    }

    /** Closing from outside counts as Cancel. */
    @Override public void onClose() { cancel(); }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        if (key == 257 /*GLFW ENTER*/ || key == 335 /*GLFW KP_ENTER*/) { done(); return true; }
        if (key == 256 /*GLFW ESCAPE*/) { cancel(); return true; }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The buttons get the click first.
        if (super.mouseClicked(event, doubleClick)) return true;
        if (event.button() != 0) return false;
        double mx = event.x(), my = event.y();
        int x0 = left(), y0 = top();
        if (my < y0 || my > y0 + SQ) return false;
        if (mx >= x0 && mx <= x0 + SQ) grab = 1;
        else if (mx >= hueX() && mx <= hueX() + HUE_W) grab = 2;
        else return false;
        pick(mx, my);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (grab != 0) { pick(event.x(), event.y()); return true; }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (grab != 0) { grab = 0; return true; }
        return super.mouseReleased(event);
    }

    /** Sets saturation and brightness (square) or hue (bar) from the pointer, clamped to the area. */
    private void pick(double mx, double my) {
        float fy = clamp01((float) (my - top()) / SQ);
        if (grab == 1) {
            sat = clamp01((float) (mx - left()) / SQ);
            val = 1 - fy;
        } else {
            hue = fy;
        }
        rgb = hsvToRgb(hue, sat, val);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        ctx.fill(0, 0, width, height, DIM);
        int x0 = left(), y0 = top(), hx = hueX();
        String titleStr = getTitle().getString();
        ctx.text(font, titleStr, width / 2 - font.width(titleStr) / 2, y0 - 18, 0xFFFFFFFF, false);

        // Square: saturation grows to the right, brightness upwards, drawn in CELL-sized blocks.
        for (int cy = 0; cy < SQ; cy += CELL)
            for (int cx = 0; cx < SQ; cx += CELL) {
                int c = hsvToRgb(hue, (cx + CELL / 2f) / SQ, 1 - (cy + CELL / 2f) / SQ);
                ctx.fill(x0 + cx, y0 + cy, x0 + cx + CELL, y0 + cy + CELL, 0xFF000000 | c);
            }
        ThemeRenderer.border(ctx, x0 - 1, y0 - 1, x0 + SQ + 1, y0 + SQ + 1, FRAME);
        int mx = x0 + Math.round(sat * SQ), my = y0 + Math.round((1 - val) * SQ);
        ThemeRenderer.border(ctx, mx - 2, my - 2, mx + 3, my + 3, val > 0.5f ? 0xFF000000 : 0xFFFFFFFF);

        // Hue bar, top to bottom, with a marker line at the current hue.
        for (int cy = 0; cy < SQ; cy += HUE_CELL)
            ctx.fill(hx, y0 + cy, hx + HUE_W, y0 + cy + HUE_CELL, 0xFF000000 | hsvToRgb((cy + HUE_CELL / 2f) / SQ, 1, 1));
        ThemeRenderer.border(ctx, hx - 1, y0 - 1, hx + HUE_W + 1, y0 + SQ + 1, FRAME);
        int hy = y0 + Math.round(hue * SQ);
        ctx.fill(hx - 2, hy - 1, hx + HUE_W + 2, hy + 1, 0xFFFFFFFF);

        // Preview: the new colour above the old one, then the hex value.
        int px = hx + HUE_W + GAP;
        ctx.fill(px, y0, px + PREVIEW, y0 + PREVIEW, 0xFF000000 | rgb);
        ctx.fill(px, y0 + PREVIEW, px + PREVIEW, y0 + PREVIEW + PREVIEW / 2, 0xFF000000 | original);
        ThemeRenderer.border(ctx, px - 1, y0 - 1, px + PREVIEW + 1, y0 + PREVIEW + PREVIEW / 2 + 1, FRAME);
        String hex = String.format(Locale.ROOT, "#%06X", rgb);
        ctx.text(font, hex, px, y0 + PREVIEW + PREVIEW / 2 + 6, TEXT_FG, false);

        super.extractRenderState(ctx, mouseX, mouseY, delta); // buttons
    }

    private static float clamp01(float v) { return Math.max(0, Math.min(1, v)); }

    /** Hue, saturation and brightness in 0..1 (hue 1 wraps to red) → 0xRRGGBB. */
    private static int hsvToRgb(float h, float s, float v) {
        float hh = (h % 1f) * 6f, f = hh - (int) hh;
        float p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
        float r, g, b;
        switch ((int) hh) {
            case 0 -> { r = v; g = t; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = t; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = t; g = p; b = v; }
            default -> { r = v; g = p; b = q; }
        }
        return Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
    }
}
