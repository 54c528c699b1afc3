/*
 * Renders a themed button and, on a left click inside it, runs either a Runnable given at
 * construction or the Runnable read reflectively from a field. Width is fixed at construction from
 * the label's pixel width, while render and mouseClicked both centre the same 16 px tall band
 * within the row, so hover and click areas match.
 */
package com.cyrinix.config.editor;

import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.ThemeRenderer;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Button → clickable action button. Runs a {@code Runnable} field or an explicit action. */
public final class ButtonEditor implements Editor {
    private static final int H = 16;
    private final Object owner;
    private final Field field;     // null when constructed with explicit Runnable
    private final Runnable action;
    private final String text;
    private final int w;

    public ButtonEditor(Object owner, Field field, String text) {
        this.owner = owner; this.field = field; this.action = null;
        this.text = text;
        // Label width plus 14 px padding, never below 44: a 50 px label gives 64, a 20 px label
        // gives 44.
        this.w = Math.max(44, Minecraft.getInstance().font.width(text) + 14);
    }

    /** Convenience for global action buttons — no reflection involved. */
    public ButtonEditor(Runnable action, String text) {
        this.owner = null; this.field = null; this.action = action;
        this.text = text;
        this.w = Math.max(44, Minecraft.getInstance().font.width(text) + 14);
    }

    @Override public int width() { return w; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int wd, int h,
                       double mouseX, double mouseY) {
        ConfigTheme t = ConfigTheme.active();
        int by = y + (h - H) / 2;
        // Hover uses the passed width wd, the same bounds mouseClicked tests.
        boolean hot = mouseX >= x && mouseX <= x + wd && mouseY >= by && mouseY <= by + H;
        ThemeRenderer.surface(ctx, hot ? t.buttonHoverTex : t.buttonTex,
                hot ? t.buttonHover : t.buttonBg, x, by, wd, H);
        ThemeRenderer.text(ctx, font, text, x + (wd - ThemeRenderer.width(font, text)) / 2,
                by + (H - font.lineHeight) / 2 + 1, t.buttonFg);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int x, int y, int wd, int h, int button) {
        if (button != 0) return false;
        int by = y + (h - H) / 2;
        if (mx < x || mx > x + wd || my < by || my > by + H) return false;
        // An explicit action takes priority; field is null in that constructor, so the reflective
        // branch must not be reached.
        if (action != null) { action.run(); return true; }
        try {
            Object v = field.get(owner);
            // A null or non-Runnable field value runs nothing, yet the click still counts as
            // consumed.
            if (v instanceof Runnable r) r.run();
        } catch (ReflectiveOperationException ignored) {}
        return true;
    }
}
