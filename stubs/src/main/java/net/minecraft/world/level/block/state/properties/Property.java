// Stand-in for Minecraft (not the real game): a named block-state property (facing, waterlogged, age...).
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    @Override public boolean equals(Object o) { return o instanceof Property<?> p && p.name.equals(name); }

    @Override public int hashCode() { return name.hashCode(); }

    @Override public String toString() { return name; }
}
