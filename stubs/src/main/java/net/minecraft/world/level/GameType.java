// Stand-in for Minecraft (not the real game): the game modes.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    /** The mode named (any case), or SURVIVAL. */
    public static GameType byName(String name) {
        for (GameType t : values()) if (t.name().equalsIgnoreCase(name)) return t;
        return SURVIVAL;
    }
}
