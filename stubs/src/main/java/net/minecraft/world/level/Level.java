// Stand-in for Minecraft (not the real game): the base of a world. The client level (ClientLevel) extends it and holds
// the blocks, entities, time, weather and scoreboard; this base gives fluid lookup and ray casting on top of those.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    private static final Identifier DIMENSION = Identifier.withDefaultNamespace("dimension");
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_end"));

    protected Level() {}

    /** A dimension key from its id, e.g. "minecraft:the_nether". */
    public static ResourceKey<Level> dimensionKey(String id) {
        return ResourceKey.create(DIMENSION, Identifier.parse(id));
    }

    /** The entity with that network id, or null. */
    public abstract Entity getEntity(int id);

    /** The block at {@code pos} (air where nothing is set). */
    public abstract BlockState getBlockState(BlockPos pos);

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * Walks the ray block by block from its start and returns the first block the context's rules stop it at (every
     * shape counts as the full block), or a miss at its end.
     */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 a = ctx.getFrom(), b = ctx.getTo();
        double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        int x = (int) Math.floor(a.x), y = (int) Math.floor(a.y), z = (int) Math.floor(a.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dx);
        double tdy = sy == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dy);
        double tdz = sz == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dz);
        double tx = sx == 0 ? Double.POSITIVE_INFINITY : (sx > 0 ? x + 1 - a.x : a.x - x) * tdx;
        double ty = sy == 0 ? Double.POSITIVE_INFINITY : (sy > 0 ? y + 1 - a.y : a.y - y) * tdy;
        double tz = sz == 0 ? Double.POSITIVE_INFINITY : (sz > 0 ? z + 1 - a.z : a.z - z) * tdz;
        Direction face = Direction.getApproximateNearest(-dx, -dy, -dz);
        double t = 0;
        for (int steps = 0; steps < 100_000; steps++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = getBlockState(pos);
            if (ctx.block.stops(state) || ctx.fluid.stops(state)) {
                return new BlockHitResult(a.add(dx * t, dy * t, dz * t), face, pos, steps == 0);
            }
            if (tx <= ty && tx <= tz) {
                t = tx; tx += tdx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty; ty += tdy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz; tz += tdz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1) break;
        }
        return BlockHitResult.miss(b, Direction.getApproximateNearest(dx, dy, dz), BlockPos.containing(b.x, b.y, b.z));
    }
}
