package com.cyrinix.types;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/**
 * Immutable view of one item stack, taken at the moment it was read.
 *
 * <pre>{@code
 * if (PlayerInfo.getHeldItem().itemId().contains("end_crystal")) { ... }
 * }</pre>
 *
 * @param itemId      full registry id, e.g. {@code "minecraft:diamond_sword"}
 * @param displayName the name shown on hover (a custom name if the stack has one)
 * @param count       stack size, 0 for an empty slot
 */
public record ItemSnapshot(String itemId, String displayName, int count) {

    /** An empty slot. Returned instead of {@code null} wherever no item is available. */
    public static final ItemSnapshot EMPTY = new ItemSnapshot("minecraft:air", "", 0);

    /** Snapshot of {@code stack}; {@link #EMPTY} for a null or empty stack. */
    public static ItemSnapshot from(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return EMPTY;
        return new ItemSnapshot(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(),
                stack.getHoverName().getString(), stack.getCount());
    }

    /** True for an empty slot. */
    public boolean isEmpty() {
        return count <= 0;
    }
}
