// Stand-in for Minecraft (not the real game): a 16x16 column of the world; empty when not loaded.
package net.minecraft.world.level.chunk;

public class LevelChunk {
    public final int x, z;
    private final boolean empty;

    public LevelChunk(int x, int z, boolean empty) {
        this.x = x;
        this.z = z;
        this.empty = empty;
    }

    public boolean isEmpty() { return empty; }
}
