/*
 * Publishes each sound that actually started playing, with its id, position, volume and pitch,
 * after the sound engine's play call has returned its result.
 */
package com.cyrinix.mixin;

import com.cyrinix.PlayerAPIEvents;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundEngine.class)
public abstract class SoundPlayMixin {
    // Publishes sounds that actually started playing.
    @Inject(method = "play", at = @At("RETURN"), require = 0)
    private void playerapi$sound(SoundInstance sound, CallbackInfoReturnable<SoundEngine.PlayResult> cir) {
        if (sound == null || sound.getIdentifier() == null) return;
        SoundEngine.PlayResult result = cir.getReturnValue();
        // Only the two started results are published, so sounds the engine did not start produce
        // no event.
        if (result != SoundEngine.PlayResult.STARTED && result != SoundEngine.PlayResult.STARTED_SILENTLY) return;
        float volume = 1.0f;
        float pitch = 1.0f;
        // Volume and pitch keep their default of 1.0 if reading them throws, so the event is still
        // published.
        try {
            volume = sound.getVolume();
            pitch = sound.getPitch();
        } catch (Throwable ignored) {}
        PlayerAPIEvents.SOUND_PLAYED.invoker().onSoundPlayed(
                sound.getIdentifier().toString(), sound.getX(), sound.getY(), sound.getZ(), volume, pitch);
    }
}
