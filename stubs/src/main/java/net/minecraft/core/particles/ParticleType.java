// Stand-in for Minecraft (not the real game): a particle type; it is also its own (option-less) ParticleOptions.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ParticleType<T> implements ParticleOptions {
    public ParticleType() {}

    /** The type registered under {@code id} ("ns:path" or a bare path), created and registered on first use. */
    public static ParticleType<?> byId(String id) {
        return BuiltInRegistries.PARTICLE_TYPE.getOrCreate(Identifier.parse(id), i -> new ParticleType<>());
    }

    @Override public ParticleType<?> getType() { return this; }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(this)); }
}
