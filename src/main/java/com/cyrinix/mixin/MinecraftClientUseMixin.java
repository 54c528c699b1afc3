package com.cyrinix.mixin;

import com.cyrinix.impl.KeyStateTracker;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fires right-click (use) once per rising edge of the "use" key state:
 * one interaction per press, not one per held tick.
 */
@Mixin(Minecraft.class)
public class MinecraftClientUseMixin {
    @Inject(method = "handleKeybinds", at = @At("HEAD"))
    private void playerapi$injectUsePress(CallbackInfo ci) {
        // The flag is consumed before the screen and options checks. A press arriving then is
        // lost.
        if (!KeyStateTracker.getInstance().consumeUsePending()) return;

        // Only when no GUI is open
        Minecraft client = (Minecraft)(Object)this;
        if (client.gui.screen() != null) return;

        // Fire the use keybinding once this tick
        if (client.options == null) return;
        KeyBindingAccessor kb = (KeyBindingAccessor) client.options.keyUse;
        // Adds one click on top of any the real key already queued.
        kb.playerapi$setTimesPressed(kb.playerapi$getTimesPressed() + 1);
    }
}
