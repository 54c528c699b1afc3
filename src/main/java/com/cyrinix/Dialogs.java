package com.cyrinix;

import com.cyrinix.gui.PromptScreen;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Confirm and text-input prompts that run their callback once the user answers.
 *
 * <p>The screen that was open when the prompt opened is restored before the
 * callback fires: the confirm screen's own callback swaps back to it, the text
 * prompt returns to it via {@link PromptScreen}. So a callback can itself open
 * another screen (eg chain a second prompt).
 */
public final class Dialogs {

    private Dialogs() {}

    /** A yes/no prompt with optional confirm and cancel callbacks. */
    public static void confirm(String title, String message, Runnable onConfirm, Runnable onCancel) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;
        // Remember the screen open now so it can be restored after the answer.
        Screen parent = mc.gui.screen();
        mc.gui.setScreen(new ConfirmScreen(accepted -> {
            // The parent screen is restored before either callback runs. Swapping this order would
            // replace any screen the callback opens.
            mc.gui.setScreen(parent);
            if (accepted) {
                // Both callbacks are optional, and a null one is simply skipped. The screen is
                // still restored either way.
                if (onConfirm != null) onConfirm.run();
            } else {
                if (onCancel != null) onCancel.run();
            }
        }, Component.literal(title), Component.literal(message)));
    }

    /** Overload without a cancel callback. */
    public static void confirm(String title, String message, Runnable onConfirm) {
        // Without a cancel callback, cancelling only returns to the screen that was open before.
        confirm(title, message, onConfirm, null);
    }

    /** A text-input prompt with an initial value and optional cancel callback. */
    public static void prompt(String title, String message, String initial, Consumer<String> onSubmit, Runnable onCancel) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;
        // The current screen is captured at call time and handed to PromptScreen as the screen to
        // return to.
        mc.gui.setScreen(new PromptScreen(mc.gui.screen(), title, message, initial, onSubmit, onCancel));
    }

    /** Overload with an empty initial value and no cancel callback. */
    public static void prompt(String title, String message, Consumer<String> onSubmit) {
        prompt(title, message, "", onSubmit, null);
    }
}
