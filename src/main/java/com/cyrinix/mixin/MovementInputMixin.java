/*
 * While key tracking is active, replaces the keyboard movement input with the tracker's held keys
 * after each input tick. While a screen is open, it clears all movement input instead.
 */
package com.cyrinix.mixin;

import com.cyrinix.impl.KeyStateTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardInput.class)
public class MovementInputMixin {
    /**
     * Injecting at TAIL runs after vanilla has filled in real key state, so the values written
     * here replace it.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void playerapi$overrideMovement(CallbackInfo ci) {
        KeyStateTracker kt = KeyStateTracker.getInstance();
        if (!kt.isActive()) return;

        // Don't override input while a screen is open
        if (Minecraft.getInstance().gui.screen() != null) {
            // Clear all movement input
            InputAccessor ia = (InputAccessor) this;
            // With tracking active, real keys are cleared too while a screen is open, so the
            // player stands still.
            ia.setPlayerInput(Input.EMPTY);
            ia.setMovementVector(Vec2.ZERO);
            return;
        }

        boolean fwd = kt.isPressed("forward");
        boolean back = kt.isPressed("back");
        boolean left = kt.isPressed("left");
        boolean right = kt.isPressed("right");
        boolean jump = kt.isPressed("jump");
        boolean sneak = kt.isPressed("sneak");
        boolean sprint = kt.isPressed("sprint");

        // Apply simulated key state
        InputAccessor ia = (InputAccessor) this;
        ia.setPlayerInput(new Input(fwd, back, left, right, jump, sneak, sprint));

        // Recalculate movement vector
        float forwardAmount = (fwd == back) ? 0 : (fwd ? 1 : -1);
        float strafeAmount = (left == right) ? 0 : (left ? 1 : -1);
        // Normalising keeps diagonal speed equal to straight speed, for example (1, 1) becomes
        // about (0.707, 0.707).
        Vec2 movement = new Vec2(strafeAmount, forwardAmount).normalized();
        ia.setMovementVector(movement);
    }
}
