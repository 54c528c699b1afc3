package com.cyrinix.mixin;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@link KeyMapping#clickCount} so external actions can fire
 * edge-triggered key presses (like a right-click on a single frame).
 */
@Mixin(KeyMapping.class)
public interface KeyBindingAccessor {
    @Accessor("clickCount")
    int playerapi$getTimesPressed();

    /**
     * Adding one to clickCount queues one extra press of that key mapping.
     */
    @Accessor("clickCount")
    void playerapi$setTimesPressed(int value);
}
