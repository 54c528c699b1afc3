package com.cyrinix;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Runtime registration of client keybinds.
 * <p>
 * Uses Fabric's {@link KeyMappingHelper} to register a keybind with a category
 * derived from the mod id, then polls each binding every tick via a
 * {@link PlayerAPIEvents.Tick} listener.
 * <p>
 * The {@code onPress} handler runs on the tick. Exceptions in the handler are
 * logged and swallowed so one bad bind can't stall others.
 */
public final class Keybinds {
    private Keybinds() {}

    private static final Map<String, KeyMapping.Category> CATEGORIES = new HashMap<>();

    /**
     * Register a keybind. Returns the underlying {@link KeyMapping} in case the
     * caller needs to read the current state or rebind it later.
     *
     * @param modId        mod id for category grouping (e.g. "examplemod").
     * @param name         human-readable name shown in the Controls menu.
     * @param defaultGlfwKey GLFW keycode. Use {@link #registerUnbound} for an
     *                     unbound-by-default key.
     * @param onPress      handler fired on each press.
     */
    public static KeyMapping register(String modId, String name, int defaultGlfwKey, Runnable onPress) {
        // One category is cached per mod id, so all binds of a mod share it and it is registered
        // only once. Its id is "<modId>:keybinds".
        KeyMapping.Category category = CATEGORIES.computeIfAbsent(modId,
                id -> KeyMapping.Category.register(Identifier.fromNamespaceAndPath(id, "keybinds")));
        // Translation key built from the name: "Toggle Fly" under "examplemod" becomes
        // "key.examplemod.toggle_fly". Only spaces are replaced, so names that differ only by case
        // map to the same key.
        String key = "key." + modId + "." + name.toLowerCase().replace(' ', '_');
        KeyMapping km = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                key, InputConstants.Type.KEYSYM, defaultGlfwKey, category));
        // Every call adds its own tick listener, and nothing here removes it.
        PlayerAPIEvents.TICK.register(() -> {
            // consumeClick yields once per queued press, so several presses within one tick each
            // run the handler.
            while (km.consumeClick()) {
                // Only Exception is caught. An Error still propagates out of the tick.
                try { onPress.run(); }
                catch (Exception e) { System.err.println("[PlayerAPI] keybind '" + name + "' handler threw: " + e); }
            }
        });
        return km;
    }

    /** Convenience: register with no default binding. The user must assign a key in Controls. */
    public static KeyMapping registerUnbound(String modId, String name, Runnable onPress) {
        // UNKNOWN's key code leaves the mapping with no default key.
        return register(modId, name, InputConstants.UNKNOWN.getValue(), onPress);
    }
}
