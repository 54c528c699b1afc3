// Stand-in for Minecraft's client (not the real game): a spawned particle, just its options and position.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class Particle {
    public final ParticleOptions options;
    public final double x, y, z;

    public Particle(ParticleOptions options, double x, double y, double z) {
        this.options = options;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
