package com.cyrinix.mixin;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the inventory's selected hotbar slot (0-8). Callers cast
 * {@code player.getInventory()} to this interface.
 */
@Mixin(Inventory.class)
public interface PlayerInventoryAccessor {
    @Accessor("selected")
    int getSelected();

    /**
     * Writes the field directly, the same state a scroll-wheel or number-key change leaves behind.
     */
    @Accessor("selected")
    void setSelected(int slot);
}
