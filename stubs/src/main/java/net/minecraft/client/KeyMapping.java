// Stand-in for Minecraft's client (not the real game): a named, rebindable key binding with a held state and a count of
// queued presses, plus the registry of every binding (the game's own and the ones mods register) that input goes through.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** Every binding by name; a new binding with a name already known replaces the old one. */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    /** The group a binding is listed under. */
    public static final class Category {
        private final Identifier id;

        private Category(Identifier id) { this.id = id; }

        public static Category register(Identifier id) { return new Category(id); }

        public Identifier id() { return id; }

        @Override public String toString() { return id.toString(); }
    }

    private final String name;
    private final InputConstants.Type type;
    private final Category category;
    private int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int defaultKey, Category category) {
        this.name = name;
        this.type = type;
        this.category = category;
        this.key = defaultKey;
        synchronized (ALL) { ALL.put(name, this); }
    }

    public String getName() { return name; }
    public Category getCategory() { return category; }
    public InputConstants.Type getType() { return type; }
    public int getKey() { return key; }
    public boolean isUnbound() { return key == InputConstants.UNKNOWN.getValue(); }

    /** Rebinds to another key (or mouse button, for a mouse binding) of the same type. */
    public void setKey(int key) {
        this.key = key;
        this.down = false;
    }

    public boolean isDown() { return down; }

    /** Takes one queued press; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent event) {
        return type == InputConstants.Type.KEYSYM && !isUnbound() && event.key() == key;
    }

    /** Presses (queues one click and holds) or releases every binding on this key or button. */
    public static void set(InputConstants.Type type, int code, boolean pressed) {
        if (code == InputConstants.UNKNOWN.getValue()) return;
        for (KeyMapping m : all()) {
            if (m.type != type || m.key != code) continue;
            if (pressed) m.clickCount++;
            m.down = pressed;
        }
    }

    /** Lets go of every binding (as when a screen opens). */
    public static void releaseAll() {
        for (KeyMapping m : all()) m.down = false;
    }

    public static List<KeyMapping> all() {
        synchronized (ALL) { return new ArrayList<>(ALL.values()); }
    }

    public static KeyMapping get(String name) {
        synchronized (ALL) { return ALL.get(name); }
    }

    @Override public String toString() { return name + "=" + type + ":" + key; }
}
