package com.cyrinix.config.editor;

import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.ThemeRenderer;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * String → single-line text box. A click focuses it and puts the cursor at the clicked character;
 * typing inserts at the cursor, Backspace / Delete remove around it, the arrow keys, Home and End
 * move it. Every edit is written to the field at once.
 */
public final class TextEditor implements Editor {
    private static final int W = 120, H = 14, PAD = 4;

    private final Object owner;
    private final Field  field;
    private boolean focused;
    private int cursor;
    /** First character drawn, so a long value scrolls to keep the cursor in the box. */
    private int first;

    public TextEditor(Object owner, Field field) { this.owner = owner; this.field = field; }

    /** A null or unreadable value reads as ""; a failed write is dropped. */
    private String get() {
        try { Object v = field.get(owner); return v == null ? "" : v.toString(); }
        catch (ReflectiveOperationException e) { return ""; }
    }
    private void set(String v) { try { field.set(owner, v); } catch (ReflectiveOperationException ignored) {} }

    @Override public int width() { return W; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
        ConfigTheme t = ConfigTheme.active();
        int by = y + (h - H) / 2;
        String s = get();
        cursor = Math.min(cursor, s.length());
        scrollToCursor(font, s);
        ThemeRenderer.surface(ctx, t.inputBox, focused ? t.boxFocus : t.boxBg, x, by, W, H);
        if (focused) ThemeRenderer.border(ctx, x - 1, by - 1, x + W + 1, by + H + 1, t.border);
        // Only the characters that fit inside the box are drawn.
        int end = first;
        while (end < s.length() && ThemeRenderer.width(font, s.substring(first, end + 1)) <= W - 2 * PAD) end++;
        int ty = by + (H - font.lineHeight) / 2 + 1;
        ThemeRenderer.text(ctx, font, s.substring(first, end), x + PAD, ty, t.widgetFg);
        if (focused) {
            int cx = x + PAD + ThemeRenderer.width(font, s.substring(first, cursor));
            ctx.fill(cx, by + 2, cx + 1, by + H - 2, t.widgetFg);
        }
    }

    /** Moves {@link #first} so the text between it and the cursor fits in the box. */
    private void scrollToCursor(Font font, String s) {
        first = Math.min(first, cursor);
        while (first < cursor && ThemeRenderer.width(font, s.substring(first, cursor)) > W - 2 * PAD) first++;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int x, int y, int w, int h, int button) {
        if (button != 0) return false;
        int by = y + (h - H) / 2;
        if (mx < x || mx > x + W || my < by || my > by + H) return false;
        // The cursor goes to the character boundary nearest the click.
        String s = get();
        Font font = Minecraft.getInstance().font;
        first = Math.min(first, s.length());
        double rel = mx - (x + PAD);
        cursor = first;
        while (cursor < s.length()) {
            int left = ThemeRenderer.width(font, s.substring(first, cursor));
            int right = ThemeRenderer.width(font, s.substring(first, cursor + 1));
            if (rel < (left + right) / 2.0) break;
            cursor++;
        }
        return true;
    }

    @Override public boolean grabsInput() { return true; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return false;
        String s = get();
        cursor = Math.min(cursor, s.length());
        switch (keyCode) {
            case 259 -> { // Backspace
                if (cursor > 0) { set(s.substring(0, cursor - 1) + s.substring(cursor)); cursor--; }
            }
            case 261 -> { // Delete
                if (cursor < s.length()) set(s.substring(0, cursor) + s.substring(cursor + 1));
            }
            case 263 -> cursor = Math.max(0, cursor - 1);           // Left
            case 262 -> cursor = Math.min(s.length(), cursor + 1);  // Right
            case 268 -> cursor = 0;                                 // Home
            case 269 -> cursor = s.length();                        // End
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean charTyped(char c) {
        // Control characters and DEL are not text.
        if (!focused || c < 32 || c == 127) return false;
        String s = get();
        cursor = Math.min(cursor, s.length());
        set(s.substring(0, cursor) + c + s.substring(cursor));
        cursor++;
        return true;
    }
}
