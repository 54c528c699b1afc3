// Stand-in for Minecraft (not the real game): a status effect type (speed, regeneration...), registered by id.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class MobEffect {
    public MobEffect() {}

    /** The registry entry for {@code id} ("speed" or "ns:path"), created and registered on first use. */
    public static Holder.Reference<MobEffect> byId(String id) {
        Identifier key = Identifier.parse(id);
        BuiltInRegistries.MOB_EFFECT.getOrCreate(key, i -> new MobEffect());
        return BuiltInRegistries.MOB_EFFECT.get(key).orElseThrow();
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(this)); }
}
