// Stand-in for Minecraft (not the real game): the type of one item data component (custom name, lore...).
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;

public final class DataComponentType<T> {
    private final Identifier id;

    public DataComponentType(Identifier id) {
        this.id = id;
    }

    public Identifier id() { return id; }

    @Override public String toString() { return id.toString(); }
}
