// Stand-in for Minecraft (not the real game): free-form data a server puts on an item (minecraft:custom_data).
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    /** A copy of the data. */
    public CompoundTag copyTag() { return tag.copy(); }

    @Override public String toString() { return tag.toString(); }
}
