/*
 * Exposes the container screen's hovered-slot field, so code outside the screen can read which
 * slot the cursor is over.
 */
package com.cyrinix.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("hoveredSlot")
    Slot playerapi$getHoveredSlot();
}
