// Stand-in for Minecraft's client (not the real game): the frame's partial tick handed to HUD layers (always a whole tick).
package net.minecraft.client;

public final class DeltaTracker {
    public static final DeltaTracker ONE = new DeltaTracker();

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return 1.0f;
    }
}
