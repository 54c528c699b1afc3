// Stand-in for Minecraft (not the real game): the water and lava fluid tags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.FluidState;

public final class FluidTags {
    private FluidTags() {}

    public static final TagKey<FluidState> WATER = TagKey.create(Identifier.withDefaultNamespace("fluid"), Identifier.withDefaultNamespace("water"));
    public static final TagKey<FluidState> LAVA = TagKey.create(Identifier.withDefaultNamespace("fluid"), Identifier.withDefaultNamespace("lava"));
}
