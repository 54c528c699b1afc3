// Stand-in for Minecraft (not the real game): what a particle is made from; here just its type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
