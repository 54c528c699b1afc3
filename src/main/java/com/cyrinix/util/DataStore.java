package com.cyrinix.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

/**
 * JSON data persistence under the game's {@code config/} dir, using gson.
 *
 * Example:
 * <pre>
 *   public static class Stats { int kills; int deaths; }
 *   Stats s = DataStore.load(Stats.class, "myaddon/stats.json", Stats::new);
 *   s.kills++;
 *   DataStore.save(s, "myaddon/stats.json");
 * </pre>
 */
public final class DataStore {
    private DataStore() {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Path of a config-relative file (parent dirs auto-created on save). */
    public static Path configPath(String relative) {
        return FabricLoader.getInstance().getConfigDir().resolve(relative);
    }

    /** Load a JSON object. Returns null if the file doesn't exist or is invalid. */
    public static <T> T load(Class<T> type, String relativePath) {
        Path p = configPath(relativePath);
        // A missing file returns null without logging. Only read or parse failures print a
        // message.
        if (!Files.exists(p)) return null;
        try (Reader r = Files.newBufferedReader(p)) {
            return GSON.fromJson(r, type);
        } catch (Exception e) {
            System.err.println("[PlayerAPI] DataStore: failed to load " + relativePath + ": " + e.getMessage());
            return null;
        }
    }

    /** Load a JSON object; if absent or invalid, returns {@code fallback.get()} and saves it. */
    public static <T> T load(Class<T> type, String relativePath, Supplier<T> fallback) {
        T loaded = load(type, relativePath);
        // A non-null result is returned as-is and the file is left untouched.
        if (loaded != null) return loaded;
        T def = fallback.get();
        // This overwrites an existing invalid file with the default. The save result is ignored,
        // so the default is returned even when writing fails.
        save(def, relativePath);
        return def;
    }

    /** Save an object as JSON. Returns true on success. */
    public static boolean save(Object obj, String relativePath) {
        Path p = configPath(relativePath);
        try {
            // Creates any intermediate directories in the relative path, e.g. "myaddon/" for
            // "myaddon/stats.json".
            if (p.getParent() != null) Files.createDirectories(p.getParent());
            try (Writer w = Files.newBufferedWriter(p)) {
                GSON.toJson(obj, w);
            }
            return true;
        } catch (Exception e) {
            System.err.println("[PlayerAPI] DataStore: failed to save " + relativePath + ": " + e.getMessage());
            return false;
        }
    }

    /** Whether a config-relative file exists. */
    public static boolean exists(String relativePath) {
        return Files.exists(configPath(relativePath));
    }

    /** Delete a config-relative file. Returns true if deleted. */
    public static boolean delete(String relativePath) {
        // Errors report false, the same as when no file existed.
        try { return Files.deleteIfExists(configPath(relativePath)); }
        catch (Exception e) { return false; }
    }
}
