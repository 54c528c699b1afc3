package com.cyrinix.mixin;

import com.cyrinix.impl.KeyStateTracker;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drives programmatic attacking: a held "attack" key keeps
 * {@code continueAttack} running, and each press fires one attack click.
 */
@Mixin(Minecraft.class)
public class MinecraftClientAttackMixin {

    /** Treats the attack as held while the simulated "attack" key is down and no screen is open. */
    @ModifyArg(method = "handleKeybinds",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/client/Minecraft;continueAttack(Z)V"),
            index = 0)
    private boolean playerapi$injectAttackState(boolean attacking) {
        Minecraft client = (Minecraft)(Object)this;
        // With a screen open, the game's own value passes through, so a held simulated attack
        // stops.
        if (client.gui.screen() != null) return attacking;
        // OR keeps the real attack button working alongside the simulated key.
        return attacking || KeyStateTracker.getInstance().isPressed("attack");
    }

    /** Consumes a pending attack press and queues one click on the attack keybinding. */
    @Inject(method = "handleKeybinds", at = @At("HEAD"))
    private void playerapi$injectAttackEdge(CallbackInfo ci) {
        // The flag is consumed even with a screen open, so such a press is dropped rather than
        // deferred.
        if (!KeyStateTracker.getInstance().consumeAttackPending()) return;
        Minecraft client = (Minecraft)(Object)this;
        if (client.gui.screen() == null && client.options != null) {
            KeyBindingAccessor kb = (KeyBindingAccessor) client.options.keyAttack;
            // Adds one click on top of any the real key already queued.
            kb.playerapi$setTimesPressed(kb.playerapi$getTimesPressed() + 1);
        }
    }

}
