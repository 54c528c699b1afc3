// Stand-in for Minecraft (not the real game): the key of an entry in a registry (registry name + entry id).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(Identifier registry, Identifier identifier) {
        return new ResourceKey<>(registry, identifier);
    }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + identifier + "]"; }
}
