// Stand-in for Fabric Loader (not the real loader): reads every fabric.mod.json on the class path (so any mod beside
// this one loads too) and creates the mods' entrypoints. The agent (MixinAgent) takes the mixin configs from here at
// start; the game calls initClient() once its own start is done, so the mods' classes load after the agent is in
// place and get their mixins; ModMenu asks modmenu(modId) for a mod's config screen providers.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;

public final class FabricLoaderImpl {
    private FabricLoaderImpl() {}

    /** One mod as its fabric.mod.json describes it: entrypoint class names by kind, mixin config names. */
    public record Mod(String id, String version, Map<String, List<String>> entrypoints, List<String> mixins) {}

    private static List<Mod> mods;
    private static boolean clientInitialised;
    private static final Map<String, List<Object>> MODMENU = new HashMap<>();

    /** Every mod on the class path, in class path order. */
    public static synchronized List<Mod> mods() {
        if (mods == null) {
            List<Mod> found = new ArrayList<>();
            try {
                Enumeration<URL> files = ClassLoader.getSystemResources("fabric.mod.json");
                while (files.hasMoreElements()) found.add(read(files.nextElement()));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read fabric.mod.json", e);
            }
            mods = Collections.unmodifiableList(found);
        }
        return mods;
    }

    public static Optional<Mod> mod(String id) {
        return mods().stream().filter(m -> m.id().equals(id)).findFirst();
    }

    /** The mixin config names of every mod. */
    public static List<String> mixinConfigs() {
        return mods().stream().flatMap(m -> m.mixins().stream()).toList();
    }

    /** Creates every mod's `client` entrypoint and calls onInitializeClient, the first time only. */
    public static synchronized void initClient() {
        if (clientInitialised) return;
        clientInitialised = true;
        for (Mod mod : mods()) {
            for (String name : mod.entrypoints().getOrDefault("client", List.of())) {
                System.err.println("[loader] client entrypoint of " + mod.id() + ": " + name);
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
        }
    }

    /** The `modmenu` entrypoint objects of mod {@code modId} (created on first ask); empty when it has none. */
    public static synchronized List<Object> modmenu(String modId) {
        return MODMENU.computeIfAbsent(modId, id -> mod(id).map(mod -> mod.entrypoints()
                .getOrDefault("modmenu", List.of()).stream().map(FabricLoaderImpl::create).toList()).orElse(List.of()));
    }

    private static Object create(String className) {
        try {
            return Class.forName(className, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }

    private static Mod read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            Map<String, List<String>> entrypoints = new LinkedHashMap<>();
            if (json.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> kind : json.getAsJsonObject("entrypoints").entrySet()) {
                    entrypoints.put(kind.getKey(), strings(kind.getValue().getAsJsonArray(), "value"));
                }
            }
            List<String> mixins = json.has("mixins") ? strings(json.getAsJsonArray("mixins"), "config") : List.of();
            String version = json.has("version") ? json.get("version").getAsString() : "0.0.0";
            return new Mod(json.get("id").getAsString(), version, entrypoints, mixins);
        }
    }

    /** The strings of an array whose items are either plain strings or objects holding one under {@code key}. */
    private static List<String> strings(JsonArray array, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString());
        return out;
    }
}
