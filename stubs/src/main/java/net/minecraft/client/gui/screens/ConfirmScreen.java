// Stand-in for Minecraft's client (not the real game): a yes/no question; Yes answers true, No (or closing it with
// Escape) answers false. The callback decides which screen comes next.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    public interface Callback {
        void accept(boolean confirmed);
    }

    protected final Callback callback;
    private final Component message;

    public ConfirmScreen(Callback callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    public Component getMessage() { return message; }

    @Override
    protected void init() {
        int y = height / 2 + 10;
        // Yes and No are plain literals and the message is one line, where the game uses
        // translated labels and wraps the message.
        addRenderableWidget(Button.builder(Component.literal("Yes"), b -> callback.accept(true))
                .bounds(width / 2 - 105, y, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("No"), b -> callback.accept(false))
                .bounds(width / 2 + 5, y, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        g.fill(0, 0, width, height, 0xC0101010);
        g.text(font, title, (width - font.width(title)) / 2, height / 2 - 30, 0xFFFFFFFF, true);
        g.text(font, message, (width - font.width(message)) / 2, height / 2 - 15, 0xFFE0E0E0, true);
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        callback.accept(false);
    }
}
