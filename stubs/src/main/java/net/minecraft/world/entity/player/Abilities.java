// Stand-in for Minecraft (not the real game): a player's abilities (flight, invulnerability, instant building).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;

    @Override public String toString() {
        return "Abilities{flying=" + flying + ", mayfly=" + mayfly + ", invulnerable=" + invulnerable + ", instabuild=" + instabuild + "}";
    }
}
