// Stand-in for Minecraft's client (not the real game): creates particles and keeps the ones of the running session.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double velocityX, double velocityY, double velocityZ) {
        Particle p = new Particle(options, x, y, z);
        particles.add(p);
        return p;
    }
}
