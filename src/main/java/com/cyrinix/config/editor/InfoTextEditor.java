/*
 * Editor that reports zero width, draws nothing and keeps the interface's default input handlers,
 * none of which consume events.
 */
package com.cyrinix.config.editor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class InfoTextEditor implements Editor {
    @Override public int width() { return 0; } // doesn't consume horizontal space

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
    }
}
