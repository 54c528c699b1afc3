/*
 * Edits an int ARGB field with a swatch and a six-digit hex input. Clicking the swatch opens a
 * ColorPickerScreen, passing the current screen as parent and setRgb as its callback; clicking the
 * hex box reloads buffer from the stored colour. While focused, typing and backspace edit buffer,
 * and each edit writes to the field as soon as buffer holds exactly six hex digits. setRgb keeps
 * the field's existing alpha, using opaque when that alpha is zero, and rewrites buffer so the hex
 * text follows the stored colour.
 */
package com.cyrinix.config.editor;

import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.ThemeRenderer;
import com.cyrinix.gui.ColorPickerScreen;

import java.lang.reflect.Field;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/**
 * Color (int ARGB) → swatch that opens the {@link ColorPickerScreen}, plus a
 * small {@code #RRGGBB} hex field as a quick alternative. Alpha is preserved
 * across picker edits.
 */
public final class ColorEditor implements Editor {
    private static final int SWATCH = 14;
    private static final int W = 90, H = 14;

    private final Object owner;
    private final Field  field;
    private boolean focused;
    /**
     * Hex digits being typed, without the leading #; only displayed while focused.
     */
    private String  buffer = "";

    public ColorEditor(Object owner, Field field) { this.owner = owner; this.field = field; }

    /**
     * A reflective failure reads as opaque white.
     */
    private int get() { try { return field.getInt(owner); } catch (ReflectiveOperationException e) { return 0xFFFFFFFF; } }

    private void setRgb(int rgb) {
        // Keeps the stored alpha, but a fully transparent colour becomes opaque: stored 0x00123456
        // with rgb 0xABCDEF writes 0xFFABCDEF.
        int alpha = get() & 0xFF000000;
        if (alpha == 0) alpha = 0xFF000000;
        try { field.setInt(owner, alpha | (rgb & 0x00FFFFFF)); } catch (ReflectiveOperationException ignored) {}
        // A pick from the picker leaves this editor focused, so the hex field shows the new value.
        buffer = String.format(Locale.ROOT, "%06X", rgb & 0x00FFFFFF);
    }

    /**
     * Swatch, a 4 px gap, then the hex box: 14 + 4 + 90 = 108.
     */
    @Override public int width() { return SWATCH + 4 + W; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
        ConfigTheme t = ConfigTheme.active();
        int by = y + (h - H) / 2;
        int rgb = get() & 0x00FFFFFF;

        // swatch
        int sy = y + (h - SWATCH) / 2;
        // The swatch is forced opaque, so a low-alpha colour is still visible.
        ctx.fill(x, sy, x + SWATCH, sy + SWATCH, 0xFF000000 | rgb);

        // hex field
        int bx = x + SWATCH + 4;
        ThemeRenderer.surface(ctx, t.inputBox, focused ? t.boxFocus : t.boxBg, bx, by, W, H);
        if (focused) drawBorder(ctx, bx - 1, by - 1, bx + W + 1, by + H + 1, t.border);
        // Unfocused, the text is rebuilt from the field each frame; focused, it shows the possibly
        // partial buffer.
        String shown = "#" + (focused ? buffer : String.format(Locale.ROOT, "%06X", rgb));
        ThemeRenderer.text(ctx, font, shown, bx + 4, by + (H - font.lineHeight) / 2 + 1, t.widgetFg);
        if (focused) {
            // Caret is a 1 px bar placed right after the shown text.
            int cx = bx + 4 + ThemeRenderer.width(font, shown);
            ctx.fill(cx, by + 2, cx + 1, by + H - 2, t.widgetFg);
        }
    }

    private static void drawBorder(GuiGraphicsExtractor ctx, int x0, int y0, int x1, int y1, int c) {
        ctx.fill(x0, y0, x1, y0 + 1, c); ctx.fill(x0, y1 - 1, x1, y1, c);
        ctx.fill(x0, y0, x0 + 1, y1, c); ctx.fill(x1 - 1, y0, x1, y1, c);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int x, int y, int w, int h, int button) {
        if (button != 0) return false;
        int by = y + (h - H) / 2;
        int sy = y + (h - SWATCH) / 2;
        int bx = x + SWATCH + 4;
        if (mx >= x && mx <= x + SWATCH && my >= sy && my <= sy + SWATCH) {
            Screen parent = Minecraft.getInstance().gui.screen();
            Minecraft.getInstance().gui.setScreen(new ColorPickerScreen(parent, get(), this::setRgb));
            return true;
        }
        if (mx >= bx && mx <= bx + W && my >= by && my <= by + H) {
            // Clicking the box resets buffer to the stored colour, discarding any partial input.
            buffer = String.format(Locale.ROOT, "%06X", get() & 0x00FFFFFF);
            return true;
        }
        return false;
    }

    @Override public boolean grabsInput() { return true; }
    @Override public void setFocused(boolean focused) {
        this.focused = focused;
        if (focused) buffer = String.format(Locale.ROOT, "%06X", get() & 0x00FFFFFF);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;
        // 259 is the GLFW backspace key code; after a deletion the buffer has fewer than six
        // digits, so commit writes nothing.
        if (keyCode == 259) {
            if (!buffer.isEmpty()) buffer = buffer.substring(0, buffer.length() - 1);
            commit();
            return true;
        }
        return false;
    }

    @Override
    public boolean charTyped(char c) {
        if (!focused) return false;
        // Accepts at most six hex digits, stored upper-case; typing the sixth writes the colour
        // through commit.
        if (isHex(c) && buffer.length() < 6) { buffer += Character.toUpperCase(c); commit(); return true; }
        return false;
    }

    private void commit() {
        // Only a full six-digit buffer is written, so partial typing leaves the field unchanged.
        if (buffer.length() == 6) {
            try { setRgb(Integer.parseInt(buffer, 16)); } catch (NumberFormatException ignored) {}
        }
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
