// Stand-in for Minecraft (not the real game): a ray for Level.clip: from, to, which block shapes and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    /** Which blocks stop the ray: those with a collision box, or any block with an outline (all but air and fluids). */
    public enum Block {
        COLLIDER, OUTLINE, VISUAL;

        public boolean stops(BlockState state) {
            if (this == COLLIDER) return state.getBlock().hasCollision();
            return !state.isAir() && state.getBlock().fluid().isEmpty();
        }
    }

    /** Which fluids stop the ray. */
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        public boolean stops(BlockState state) {
            FluidState f = state.getFluidState();
            return this != NONE && !f.isEmpty() && (this != WATER || f == FluidState.WATER);
        }
    }

    public final Vec3 from, to;
    public final Block block;
    public final Fluid fluid;
    public final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public Block getBlock() { return block; }
    public Fluid getFluid() { return fluid; }
}
