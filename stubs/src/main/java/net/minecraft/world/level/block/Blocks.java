// Stand-in for Minecraft (not the real game): well-known blocks; others come from Block.byId.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = Block.byId("minecraft:air");
}
