// Stand-in for Minecraft (not the real game): a biome; its id lives in the Holder that refers to it.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Biome {
    private static final Identifier REGISTRY = Identifier.withDefaultNamespace("worldgen/biome");
    private static final Map<Identifier, Holder.Reference<Biome>> BY_ID = new HashMap<>();

    public Biome() {}

    /** The holder of the biome with that id ("plains" or "ns:path"), made on first use. */
    public static synchronized Holder.Reference<Biome> byId(String id) {
        return BY_ID.computeIfAbsent(Identifier.parse(id), i -> new Holder.Reference<>(ResourceKey.create(REGISTRY, i), new Biome()));
    }
}
