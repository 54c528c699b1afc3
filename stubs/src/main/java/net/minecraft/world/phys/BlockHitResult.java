// Stand-in for Minecraft (not the real game): a ray hit on a block face (or a miss, see miss()).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;
    private final boolean inside;

    /** A hit on face {@code direction} of the block at {@code pos}, at point {@code location}. */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos;
        this.inside = inside;
    }

    /** A ray that hit nothing, ending at {@code location}. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos, false);
    }

    public BlockPos getBlockPos() { return blockPos; }
    public Direction getDirection() { return direction; }
    public boolean isInside() { return inside; }

    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }

    @Override public String toString() { return (miss ? "miss " : "block ") + blockPos + " " + direction.getName() + " at " + location; }
}
