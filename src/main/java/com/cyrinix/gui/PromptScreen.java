package com.cyrinix.gui;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * A generic prompt any mod can use.
 * <p>
 * A tiny standalone Screen with one text field, a message, and OK / Cancel. It remembers its
 * {@code parent}, draws over a dimmed background, and returns to the parent on submit or cancel.
 * Show it via {@code mc.gui.setScreen(new PromptScreen(...))}; the callbacks run after it closes.
 */
public final class PromptScreen extends Screen {
    private static final int DIM      = 0xB0101010;
    private static final int MSG_FG   = 0xFFE0E0E0;

    private final Screen parent;
    private final String message;
    private final String initial;
    private final Consumer<String> onSubmit;
    private final Runnable onCancel;
    private EditBox input;

    /**
     * @param title    heading shown as the screen title
     * @param message  one-line prompt shown above the field (may be empty)
     * @param initial  pre-filled value ("" for a fresh prompt)
     * @param onSubmit receives the field text when OK / Enter is pressed (may be {@code null})
     * @param onCancel runs when Cancel / Escape is pressed (may be {@code null})
     */
    public PromptScreen(Screen parent, String title, String message, String initial,
                        Consumer<String> onSubmit, Runnable onCancel) {
        super(Component.literal(title));
        this.parent = parent;
        // A null message or initial becomes "", so the isEmpty() check when drawing and setValue()
        // in init() never see null.
        this.message = message == null ? "" : message;
        this.initial = initial == null ? "" : initial;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
    }

    /**
     * The game keeps running behind the prompt.
     */
    @Override public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        int cx = width / 2;
        // The field is at most 280px wide and keeps a 20px margin on each side of narrower
        // screens. For example, width 200 gives fieldW 160.
        int fieldW = Math.min(280, width - 40);
        int cy = height / 2;
        // The field's top is at cy - 8 and the buttons sit at cy + 22. The title at cy - 46 and
        // the message at cy - 28 are drawn above the field.
        input = new EditBox(font, cx - fieldW / 2, cy - 8, fieldW, 20, Component.literal("input"));
        input.setMaxLength(256);
        input.setValue(initial);
        input.moveCursorToEnd(false);
        addRenderableWidget(input);
        setInitialFocus(input);

        int bw = 90, bh = 20, gap = 8;
        // OK ends gap/2 left of the centre and Cancel starts gap/2 right of it, which leaves an
        // 8px gap between them.
        addRenderableWidget(Button.builder(Component.literal("OK"), b -> submit())
            .bounds(cx - bw - gap / 2, cy + 22, bw, bh).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> cancel())
            .bounds(cx + gap / 2, cy + 22, bw, bh).build());
    }

    private void submit() {
        String value = input.getValue();
        // The screen is closed before the callback runs, so a callback that opens another screen
        // is not then replaced by the parent.
        close();
        if (onSubmit != null) onSubmit.accept(value);
    }

    private void cancel() {
        close();
        if (onCancel != null) onCancel.run();
    }

    private void close() {
        // If the screen was never shown, minecraft is null. The screen does not change, but
        // submit/cancel still run their callbacks.
        if (minecraft != null) minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean keyPressed(KeyEvent event) { // Enter/Numpad-Enter submit; Escape cancels
        int key = event.key();
        // These keys are handled before super, so Escape runs onCancel and returns to the parent
        // instead of taking the default close path.
        if (key == 257 /*GLFW ENTER*/ || key == 335 /*GLFW KP_ENTER*/) { submit(); return true; }
        if (key == 256 /*GLFW ESCAPE*/) { cancel(); return true; }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // The dim and the text are drawn first. super then draws the widgets on top of them.
        ctx.fill(0, 0, width, height, DIM);
        int cx = width / 2, cy = height / 2;
        String titleStr = getTitle().getString();
        ctx.text(font, titleStr, cx - font.width(titleStr) / 2, cy - 46, 0xFFFFFFFF, false);
        if (!message.isEmpty()) {
            ctx.text(font, message, cx - font.width(message) / 2, cy - 28, MSG_FG, false);
        }
        super.extractRenderState(ctx, mouseX, mouseY, delta); // field + buttons
    }
}
