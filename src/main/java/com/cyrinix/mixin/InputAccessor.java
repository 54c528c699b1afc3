/*
 * Gives read and write access to the client input's key-press state and movement vector, which
 * MovementInputMixin overwrites with simulated key state.
 */
package com.cyrinix.mixin;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientInput.class)
public interface InputAccessor {
    @Accessor("keyPresses")
    Input getPlayerInput();

    @Accessor("keyPresses")
    void setPlayerInput(Input input);

    @Accessor("moveVector")
    Vec2 getMovementVector();

    @Accessor("moveVector")
    void setMovementVector(Vec2 vector);
}
