/*
 * Cycles an enum field through its constants using left and right arrow zones around a centred
 * value label. The constants are captured once in the constructor; index() finds the current value
 * by identity and falls back to 0, and step() wraps the position in both directions before writing
 * the new constant back through reflection.
 */
package com.cyrinix.config.editor;

import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.ThemeRenderer;

import java.lang.reflect.Field;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Enum → horizontal cycle selector: "‹ Value ›". */
public final class EnumEditor implements Editor {
    private static final int W = 104, ARROW = 12, H = 14;   // layout: ‹ | value | ›
    private final Object owner;
    private final Field  field;
    private final Object[] values;

    public EnumEditor(Object owner, Field field) {
        this.owner = owner; this.field = field;
        // Null when the field is not an enum type; step and render check for null or empty before
        // using it.
        this.values = field.getType().getEnumConstants();
    }

    private int index() {
        try {
            Object cur = field.get(owner);
            // Identity comparison is enough for enum constants; a null field value matches nothing
            // and yields index 0.
            for (int i = 0; i < values.length; i++) if (values[i] == cur) return i;
        } catch (ReflectiveOperationException ignored) {}
        return 0;
    }

    private void step(int delta) {
        if (values == null || values.length == 0) return;
        // Wraps both ways: with 3 constants at index 0, delta -1 gives ((-1 % 3) + 3) % 3 = 2.
        int n = ((index() + delta) % values.length + values.length) % values.length;
        try { field.set(owner, values[n]); } catch (ReflectiveOperationException ignored) {}
    }

    @Override public int width() { return W; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
        ConfigTheme t = ConfigTheme.active();
        int by = y + (h - H) / 2;
        // Left edge of the right arrow zone: x + 104 - 12 = x + 92.
        int rx = x + W - ARROW;
        ctx.fill(x,      by, x + ARROW, by + H, t.enumArrow);   // ‹
        ThemeRenderer.text(ctx, font, "<", x  + (ARROW - ThemeRenderer.width(font, "<")) / 2,
                by + (H - font.lineHeight) / 2 + 1, t.widgetFg);
        ctx.fill(rx,     by, rx + ARROW, by + H, t.enumArrow);   // ›
        ThemeRenderer.text(ctx, font, ">", rx + (ARROW - ThemeRenderer.width(font, ">")) / 2,
                by + (H - font.lineHeight) / 2 + 1, t.widgetFg);
        ctx.fill(x + ARROW, by, rx, by + H, t.enumBox);          // value (raw, centred)
        String s = values == null || values.length == 0 ? "-" : String.valueOf(values[index()]);
        ThemeRenderer.text(ctx, font, s, x + W / 2 - ThemeRenderer.width(font, s) / 2,
                by + (H - font.lineHeight) / 2 + 1, t.widgetFg);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int x, int y, int w, int h, int button) {
        if (button != 0) return false;
        int by = y + (h - H) / 2;
        // The hit box uses the fixed W, not the passed w.
        if (my < by || my > by + H || mx < x || mx > x + W) return false;
        // Clicks up to the left arrow's right edge step back; the rest of the box, value area
        // included, steps forward.
        if (mx <= x + ARROW)      step(-1);
        else                      step(+1);
        return true;
    }
}
