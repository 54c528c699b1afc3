/*
 * Hooks the start of keyboard key handling to publish each key event to listeners. It then asks
 * the registered filters whether to cancel the event, and a cancelled key never reaches the game's
 * own handling.
 */
package com.cyrinix.mixin;

import com.cyrinix.PlayerAPIEvents;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public abstract class KeyboardInputMixin {
    // Publishes key events and lets filters cancel them.
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true, require = 0)
    private void playerapi$keyPress(long window, int action, KeyEvent input, CallbackInfo ci) {
        // With no event object there is nothing to publish or filter.
        if (input == null) return;
        PlayerAPIEvents.KEY_INPUT.invoker().onKeyInput(input.key(), input.scancode(), action, input.modifiers());
        // Publishing comes before filtering, so listeners also see keys that a filter then
        // cancels.
        if (PlayerAPIEvents.KEY_FILTER.invoker().shouldCancel(input.key(), input.scancode(), action, input.modifiers())) ci.cancel();
    }
}
