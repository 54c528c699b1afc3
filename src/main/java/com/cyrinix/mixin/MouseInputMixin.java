/*
 * Hooks the start of mouse button handling to publish each button event. It then lets the
 * registered filters cancel it, so a cancelled click never reaches the game.
 */
package com.cyrinix.mixin;

import com.cyrinix.PlayerAPIEvents;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseInputMixin {
    // Publishes mouse button events and lets filters cancel them.
    @Inject(method = "onButton", at = @At("HEAD"), cancellable = true, require = 0)
    private void playerapi$mouseButton(long window, MouseButtonInfo input, int action, CallbackInfo ci) {
        // A null event is passed through untouched.
        if (input == null) return;
        PlayerAPIEvents.MOUSE_BUTTON.invoker().onMouseButton(input.button(), action, input.modifiers());
        // Listeners are called before the filter runs, so they see presses even when those presses
        // get cancelled.
        if (PlayerAPIEvents.MOUSE_FILTER.invoker().shouldCancel(input.button(), action, input.modifiers())) ci.cancel();
    }
}
