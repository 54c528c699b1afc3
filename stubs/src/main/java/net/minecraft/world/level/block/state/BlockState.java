// Stand-in for Minecraft (not the real game): a block plus its property values, e.g. minecraft:oak_stairs[facing=north].
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values = new LinkedHashMap<>();

    public BlockState(Block block) {
        this.block = block;
    }

    /** Values may be Boolean, Integer, String...; strings "true"/"false" and whole numbers are turned into those. */
    public BlockState(Block block, Map<String, ?> properties) {
        this(block);
        properties.forEach((k, v) -> values.put(new Property<>(k), v instanceof String s ? parseValue(s) : v));
    }

    /** Parses "minecraft:oak_stairs[facing=north,half=bottom]" or "stone". */
    public static BlockState parse(String spec) {
        int br = spec.indexOf('[');
        if (br < 0) return Block.byId(spec.trim()).defaultBlockState();
        Map<String, String> props = new LinkedHashMap<>();
        String inner = spec.substring(br + 1, spec.endsWith("]") ? spec.length() - 1 : spec.length());
        for (String kv : inner.split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) props.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
        }
        return new BlockState(Block.byId(spec.substring(0, br).trim()), props);
    }

    private static Object parseValue(String s) {
        if (s.equals("true") || s.equals("false")) return Boolean.valueOf(s);
        try { return Integer.valueOf(s); } catch (NumberFormatException e) { return s; }
    }

    public Block getBlock() { return block; }

    public boolean is(Block b) { return block == b; }

    public boolean isAir() {
        String id = block.toString();
        return id.equals("minecraft:air") || id.equals("minecraft:cave_air") || id.equals("minecraft:void_air");
    }

    public Collection<Property<?>> getProperties() { return Collections.unmodifiableList(new ArrayList<>(values.keySet())); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return (T) values.get(p);
    }

    /** A copy with {@code name} set to {@code value}. */
    public BlockState setValue(String name, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        values.forEach((k, v) -> m.put(k.getName(), v));
        // Any name is accepted, so the copy can gain a property this state lacks; in the game,
        // setValue throws IllegalArgumentException for a property the state does not have.
        m.put(name, value);
        return new BlockState(block, m);
    }

    /** Full block or nothing: empty for blocks without collision. */
    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /** The block's own fluid; water for any block with waterlogged=true. */
    public FluidState getFluidState() {
        if (!block.fluid().isEmpty()) return block.fluid();
        return Boolean.TRUE.equals(values.get(new Property<>("waterlogged"))) ? FluidState.WATER : FluidState.EMPTY;
    }

    /**
     * Equal by block and property values, since each setValue here builds a new object; in the
     * game, each state is one shared instance and BlockState keeps identity equality.
     */
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override public String toString() {
        if (values.isEmpty()) return block.toString();
        StringJoiner j = new StringJoiner(",", block + "[", "]");
        values.forEach((k, v) -> j.add(k.getName() + "=" + v));
        return j.toString();
    }
}
