// Stand-in for Minecraft (not the real game): the components a stack carries beyond its item's defaults.
// Prints like {minecraft:custom_name=>"Sword", minecraft:lore=>["line 1"]}.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponentPatch {
    /**
     * Holds only added values; the game's patch can also mark a default component as removed,
     * which this stub cannot express.
     */
    private final Map<DataComponentType<?>, Object> values;

    public DataComponentPatch(Map<DataComponentType<?>, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Map<DataComponentType<?>, Object> values() { return values; }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override public String toString() {
        StringJoiner j = new StringJoiner(", ", "{", "}");
        values.forEach((k, v) -> j.add(k + "=>" + show(v)));
        return j.toString();
    }

    private static String show(Object v) {
        if (v instanceof Component c) return "\"" + c.getString() + "\"";
        if (v instanceof ItemLore l) {
            List<String> lines = l.lines().stream().map(c -> "\"" + c.getString() + "\"").toList();
            return lines.toString();
        }
        return String.valueOf(v);
    }
}
