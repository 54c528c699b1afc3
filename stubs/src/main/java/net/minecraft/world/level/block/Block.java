// Stand-in for Minecraft (not the real game): a block type, registered by id, with whether it has a collision box
// and which fluid it holds. byId(..) guesses both from the id (air, plants, signs, torches... pass through).
package net.minecraft.world.level.block;

import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private static final Set<String> PASSABLE = Set.of(
            "air", "cave_air", "void_air", "water", "lava", "bubble_column", "short_grass", "grass", "tall_grass", "fern",
            "large_fern", "dead_bush", "seagrass", "tall_seagrass", "kelp", "kelp_plant", "dandelion", "poppy",
            "blue_orchid", "allium", "azure_bluet", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose",
            "torchflower", "sunflower", "lilac", "rose_bush", "peony", "brown_mushroom", "red_mushroom", "sugar_cane",
            "vine", "cobweb", "redstone_wire", "tripwire", "fire", "soul_fire", "nether_portal", "end_portal", "light",
            "structure_void", "wheat", "carrots", "potatoes", "beetroots", "sweet_berry_bush", "lever", "torch",
            "wall_torch", "soul_torch", "soul_wall_torch", "redstone_torch", "redstone_wall_torch", "crimson_roots",
            "warped_roots", "nether_sprouts", "glow_lichen", "hanging_roots", "spore_blossom", "pink_petals");
    private static final String[] PASSABLE_SUFFIXES = {
            "_sign", "_sapling", "_button", "_pressure_plate", "rail", "_banner", "_tulip", "_coral", "_coral_fan", "_vines"};

    private final boolean hasCollision;
    private final FluidState fluid;
    private BlockState defaultState;

    /** Register it with {@code BuiltInRegistries.BLOCK.register(id, block)} (or use register/byId). */
    public Block(boolean hasCollision, FluidState fluid) {
        this.hasCollision = hasCollision;
        this.fluid = fluid == null ? FluidState.EMPTY : fluid;
    }

    /** The block registered under {@code id} ("stone" or "ns:path"); on first use made with the collision/fluid the id suggests. */
    public static Block byId(String id) {
        return BuiltInRegistries.BLOCK.getOrCreate(Identifier.parse(id), Block::guess);
    }

    /** Registers (replacing any) a block with explicit collision and fluid. */
    public static Block register(String id, boolean hasCollision, FluidState fluid) {
        return BuiltInRegistries.BLOCK.register(Identifier.parse(id), new Block(hasCollision, fluid));
    }

    private static Block guess(Identifier id) {
        String p = id.getPath();
        boolean passable = PASSABLE.contains(p);
        for (String s : PASSABLE_SUFFIXES) passable |= p.endsWith(s);
        FluidState fluid = p.equals("lava") ? FluidState.LAVA
                : Set.of("water", "bubble_column", "kelp", "kelp_plant", "seagrass", "tall_seagrass").contains(p) ? FluidState.WATER
                : FluidState.EMPTY;
        return new Block(!passable, fluid);
    }

    public boolean hasCollision() { return hasCollision; }

    /** The fluid the block itself is (water, lava), or EMPTY. */
    public FluidState fluid() { return fluid; }

    public BlockState defaultBlockState() {
        if (defaultState == null) defaultState = new BlockState(this);
        return defaultState;
    }

    /** Name from the id, e.g. "Oak Log". */
    public Component getName() { return Component.literal(titleCase(String.valueOf(BuiltInRegistries.BLOCK.getKey(this)))); }

    /** "minecraft:oak_log" -> "Oak Log". */
    public static String titleCase(String id) {
        String path = id.substring(id.indexOf(':') + 1);
        StringBuilder sb = new StringBuilder();
        for (String w : path.replace('/', '_').split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
        }
        return sb.toString();
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.BLOCK.getKey(this)); }
}
