// Stand-in for Minecraft (not the real game): one active status effect: type, remaining ticks, amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** An effect by id, e.g. {@code new MobEffectInstance("speed", 200, 1)}. */
    public MobEffectInstance(String effectId, int duration, int amplifier) {
        this(MobEffect.byId(effectId), duration, amplifier);
    }

    public Holder<MobEffect> getEffect() { return effect; }

    @Override public String toString() { return effect.value() + " x" + (amplifier + 1) + ", " + duration + " ticks"; }
}
