// Stand-in for Minecraft (not the real game): the fluid in a block: empty, water or lava.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState("empty");
    public static final FluidState WATER = new FluidState("water");
    public static final FluidState LAVA = new FluidState("lava");

    private final String name;

    private FluidState(String name) {
        this.name = name;
    }

    public boolean isEmpty() { return this == EMPTY; }

    public boolean is(TagKey<FluidState> tag) {
        return (this == WATER && tag.equals(FluidTags.WATER)) || (this == LAVA && tag.equals(FluidTags.LAVA));
    }

    @Override public String toString() { return name; }
}
