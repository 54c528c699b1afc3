package com.cyrinix.config.editor;

import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** One key of a {@code Map<String, Boolean>} → the same ON / OFF pill as {@link BooleanEditor}. */
public final class MapToggleEditor implements Editor {
    private final Map<String, Boolean> map;
    private final String key;

    public MapToggleEditor(Map<String, Boolean> map, String key) { this.map = map; this.key = key; }

    /** A missing or null entry shows OFF; a click writes an explicit value. */
    private boolean get() { return Boolean.TRUE.equals(map.get(key)); }

    @Override public int width() { return BooleanEditor.W; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
        BooleanEditor.drawToggle(ctx, font, x, y, h, get());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int x, int y, int w, int h, int button) {
        if (button == 0 && BooleanEditor.hitToggle(mouseX, mouseY, x, y, h)) { map.put(key, !get()); return true; }
        return false;
    }
}
