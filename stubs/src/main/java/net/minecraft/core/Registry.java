// Stand-in for Minecraft (not the real game): maps ids to objects and back; one Holder.Reference per id.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Identifier name;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public Registry(Identifier name) {
        this.name = name;
    }

    public Identifier name() { return name; }

    /** Registers (or replaces) the entry for {@code id}; returns the value. */
    public synchronized <V extends T> V register(Identifier id, V value) {
        byId.put(id, new Holder.Reference<>(ResourceKey.create(name, id), value));
        keys.put(value, id);
        return value;
    }

    /** The value registered under {@code id}, registering {@code factory.apply(id)} first when there is none. */
    public synchronized T getOrCreate(Identifier id, Function<Identifier, ? extends T> factory) {
        Holder.Reference<T> ref = byId.get(id);
        return ref != null ? ref.value() : register(id, factory.apply(id));
    }

    public synchronized Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** The value under {@code id}, or null. */
    public synchronized T getValue(Identifier id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    /** The id of a registered value, or null for one never registered. */
    public synchronized Identifier getKey(T value) { return keys.get(value); }

    public synchronized boolean containsKey(Identifier id) { return byId.containsKey(id); }

    public synchronized Set<Identifier> keySet() { return new LinkedHashSet<>(byId.keySet()); }

    @Override public String toString() { return "Registry[" + name + "]"; }
}
