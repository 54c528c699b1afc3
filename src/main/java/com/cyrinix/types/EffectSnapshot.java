package com.cyrinix.types;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * Immutable view of one active status effect.
 *
 * @param effectId full registry id, e.g. {@code "minecraft:speed"} ({@code "unknown"} if the effect
 *                 has no registry key)
 */
public record EffectSnapshot(String effectId) {

    public static EffectSnapshot from(MobEffectInstance effect) {
        return new EffectSnapshot(effect.getEffect().unwrapKey()
                .map(k -> k.identifier().toString())
                .orElse("unknown"));
    }
}
