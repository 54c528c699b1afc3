package com.cyrinix.config;

import com.cyrinix.config.theme.ConfigTheme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Facade for the config GUI. Hand it an annotated config instance; it builds and opens the
 * config screen for it.
 */
public final class PlayerConfig {

    private PlayerConfig() {}

    /**
     * Opens the config screen for an annotated instance.
     *
     * @param title      window title
     * @param configInstance the object whose {@code @ConfigOption} fields are edited
     * @param onSave     run on save, may be null
     */
    public static void open(String title, Object configInstance, Runnable onSave) {
        // The cast picks the ConfigTheme overload; a bare null would be ambiguous against the
        // Supplier<ConfigTheme> overload.
        Minecraft.getInstance().gui.setScreen(createScreen(title, configInstance, onSave, null, null, (ConfigTheme) null));
    }

    /** As {@link #open(String, Object, Runnable)} with no Save action. */
    public static void open(String title, Object configInstance) {
        open(title, configInstance, null);
    }

    /** Opens the screen with a pre-filled global search. */
    public static void open(String title, Object configInstance, Runnable onSave, String searchQuery) {
        Minecraft.getInstance().gui.setScreen(createScreen(title, configInstance, onSave, null, searchQuery, (ConfigTheme) null));
    }

    /** Opens the screen with a backdrop {@linkplain ConfigTheme theme}. */
    public static void open(String title, Object configInstance, Runnable onSave, ConfigTheme theme) {
        Minecraft.getInstance().gui.setScreen(createScreen(title, configInstance, onSave, null, null, theme));
    }

    /**
     * Builds the screen without opening it. Pass {@code parent} to return there on close.
     */
    public static Screen createScreen(String title, Object configInstance, Runnable onSave, Screen parent) {
        return createScreen(title, configInstance, onSave, parent, null, (ConfigTheme) null);
    }

    /** As {@link #createScreen(String, Object, Runnable, Screen)} with a backdrop {@linkplain ConfigTheme theme}. */
    public static Screen createScreen(String title, Object configInstance, Runnable onSave, Screen parent, ConfigTheme theme) {
        return createScreen(title, configInstance, onSave, parent, null, theme);
    }

    /**
     * As {@link #createScreen(String, Object, Runnable, Screen)} with a pre-filled global
     * {@code searchQuery} (may be null) and an optional backdrop {@code theme} (may be null).
     */
    public static Screen createScreen(String title, Object configInstance, Runnable onSave, Screen parent,
                                      String searchQuery, ConfigTheme theme) {
        // A null onSave becomes a no-op, so the screen can run save without a null check.
        Runnable save = onSave == null ? () -> {} : onSave;
        return new PlayerConfigScreen(title, configInstance, save, parent, searchQuery, theme);
    }

    /**
     * Builds the screen whose backdrop theme comes from a {@link Supplier} handed to the screen.
     */
    public static Screen createScreen(String title, Object configInstance, Runnable onSave, Screen parent,
                                      Supplier<ConfigTheme> themeSupplier) {
        return createScreen(title, configInstance, onSave, parent, null, themeSupplier);
    }

    /** As {@link #createScreen(String, Object, Runnable, Screen, Supplier)} with a pre-filled search. */
    public static Screen createScreen(String title, Object configInstance, Runnable onSave, Screen parent,
                                      String searchQuery, Supplier<ConfigTheme> themeSupplier) {
        Runnable save = onSave == null ? () -> {} : onSave;
        // The theme slot is null here, and the screen is given the supplier instead.
        return new PlayerConfigScreen(title, configInstance, save, parent, searchQuery, null, themeSupplier);
    }

    /** One registered config: how to open its screen and what to run on Save. */
    private record Entry(String title, Object instance, Runnable onSave, ConfigTheme theme) {}

    /**
     * Registration and lookup may run on different threads. Registering the same id again replaces
     * the earlier entry.
     */
    private static final Map<String, Entry> REGISTRY = new ConcurrentHashMap<>();

    /** Registers a config under {@code id} so it can be opened later via {@link #openById}. */
    public static void register(String id, String title, Object configInstance, Runnable onSave) {
        register(id, title, configInstance, onSave, null);
    }

    /** Registers a config with a backdrop {@linkplain ConfigTheme theme}. */
    public static void register(String id, String title, Object configInstance, Runnable onSave, ConfigTheme theme) {
        // onSave is normalised here, so an Entry never holds a null Save action.
        REGISTRY.put(id, new Entry(title, configInstance, onSave == null ? () -> {} : onSave, theme));
    }

    /** True if a config was {@linkplain #register(String, String, Object, Runnable) registered} under {@code id}. */
    public static boolean isRegistered(String id) {
        return REGISTRY.containsKey(id);
    }

    /**
     * Opens a previously {@linkplain #register(String, String, Object, Runnable) registered} config
     * by id. No-op if nothing is registered under {@code id}.
     */
    public static void openById(String id) { openById(id, null); }

    /** As {@link #openById(String)} with a pre-filled global {@code searchQuery} (nullable). */
    public static void openById(String id, String searchQuery) {
        Entry e = REGISTRY.get(id);
        if (e != null) {
            // The screen opens with no parent and edits the registered instance itself, so changes
            // persist across opens.
            Minecraft.getInstance().gui.setScreen(createScreen(e.title(), e.instance(), e.onSave(), null, searchQuery, e.theme()));
        }
    }
}
