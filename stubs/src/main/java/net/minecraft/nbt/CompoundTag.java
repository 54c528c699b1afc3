// Stand-in for Minecraft (not the real game): a named-value data tag; prints in SNBT style, e.g. {id:"x",n:3}.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    /**
     * Holds plain Java values, where the game's tag wraps each value in a Tag object.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag() {}

    public void putString(String key, String value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void put(String key, CompoundTag value) { values.put(key, value); }

    /** The value (String, Integer, Long, Double, Boolean or CompoundTag), or null. */
    public Object get(String key) { return values.get(key); }

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public Set<String> keySet() { return values.keySet(); }

    public boolean isEmpty() { return values.isEmpty(); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return c;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            // Keys are printed bare even when they hold spaces or quotes; the game's SNBT output
            // quotes such keys.
            sb.append(e.getKey()).append(':');
            Object v = e.getValue();
            if (v instanceof String s) sb.append('"').append(s.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            else if (v instanceof Long l) sb.append(l).append('L');
            else if (v instanceof Double d) sb.append(d).append('d');
            else if (v instanceof Boolean b) sb.append(b ? "1b" : "0b");
            else sb.append(v);
        }
        return sb.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }
}
