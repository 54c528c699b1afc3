// Stand-in for Minecraft (not the real game): the name of a tag (a named group of registry entries).
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier registry, Identifier location) {
    public static <T> TagKey<T> create(Identifier registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    @Override public String toString() { return "#" + location; }
}
