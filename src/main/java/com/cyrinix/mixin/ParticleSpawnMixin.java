/*
 * Publishes the registry id and position of each particle at the start of particle creation,
 * before the engine builds the particle.
 */
package com.cyrinix.mixin;

import com.cyrinix.PlayerAPIEvents;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParticleEngine.class)
public abstract class ParticleSpawnMixin {
    // Publishes the particle type id and position of each created particle.
    @Inject(method = "createParticle", at = @At("HEAD"), require = 0)
    private void playerapi$particle(ParticleOptions parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<Particle> cir) {
        // The particle type is looked up in the built-in registry, and its key is turned into a
        // namespaced id string. Because this runs at HEAD, every request is published, including
        // ones that end up creating no particle.
        String typeId = BuiltInRegistries.PARTICLE_TYPE.getKey(parameters.getType()).toString();
        PlayerAPIEvents.PARTICLE_SPAWNED.invoker().onParticleSpawned(typeId, x, y, z);
    }
}
