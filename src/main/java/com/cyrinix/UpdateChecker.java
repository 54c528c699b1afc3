package com.cyrinix;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/**
 * Tells the player in chat when a newer release of a mod is out. Any mod can call
 * {@link #check} with its id and a GitHub-style {@code releases/latest} URL; the release's
 * {@code tag_name} is compared with the version in the mod's {@code fabric.mod.json}.
 *
 * <p>The notice carries a clickable {@code [Dismiss]} that runs
 * {@code /playerapi dismissupdate <modid>} ({@link #dismiss}). A dismissed release is remembered
 * in the PlayerAPI config and not announced again; a later release is.
 *
 * <p>The system property {@value #URL_PROPERTY} replaces every releases URL (e.g. with a local
 * server for tests). Unreachable servers, malformed replies and versions that are not newer are
 * ignored silently.
 */
public final class UpdateChecker {
    private UpdateChecker() {}

    /** System property that overrides the releases URL of every check. */
    public static final String URL_PROPERTY = "playerapi.releasesUrl";

    /** Newest tag found per mod id this session, so {@link #dismiss} knows what it dismisses. */
    private static final Map<String, String> LATEST = new ConcurrentHashMap<>();
    /** Mods whose notice was dismissed this session. */
    private static final Set<String> DISMISSED = ConcurrentHashMap.newKeySet();

    /**
     * Fetches {@code releasesUrl} on a background thread and, if its release is newer than the
     * installed {@code modId}, prints the notice on the client thread. Returns at once.
     */
    public static void check(String modId, String releasesUrl) {
        String url = System.getProperty(URL_PROPERTY, releasesUrl);
        Thread t = new Thread(() -> {
            try {
                String installed = FabricLoader.getInstance().getModContainer(modId)
                        .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse(null);
                String tag = latestTag(url);
                if (installed == null || tag == null || compareVersions(tag, installed) <= 0) return;
                LATEST.put(modId, tag);
                Minecraft.getInstance().execute(() -> announce(modId, tag, installed));
            } catch (Exception e) {
                // Offline, bad URL, bad JSON: an update check must never bother the player.
            }
        }, "PlayerAPI update check (" + modId + ")");
        t.setDaemon(true);
        t.start();
    }

    /** Stops the update notice of {@code modId} and confirms it in chat. */
    public static void dismiss(String modId) {
        DISMISSED.add(modId);
        String tag = LATEST.get(modId);
        if (tag != null) {
            PlayerAPIConfig cfg = PlayerAPIConfig.getInstance();
            cfg.setDismissedUpdate(modId, tag);
            cfg.save();
        }
        ChatActions.printClient("§7[PlayerAPI] Update notice for §f" + modId + "§7 dismissed.");
    }

    /**
     * Compares two version strings numerically part by part ({@code v1.10.0 > 1.9}); a leading
     * {@code v} and anything after {@code -} or {@code +} are ignored, missing parts count as 0.
     *
     * @return negative, zero or positive as {@code a} is older than, equal to or newer than {@code b}
     */
    static int compareVersions(String a, String b) {
        long[] x = parts(a), y = parts(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? x[i] : 0, q = i < y.length ? y[i] : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static long[] parts(String version) {
        String v = version.trim();
        if (v.startsWith("v") || v.startsWith("V")) v = v.substring(1);
        v = v.split("[-+ ]", 2)[0];
        String[] s = v.split("\\.");
        long[] out = new long[s.length];
        // A non-numeric part throws, which check() treats like a malformed reply.
        for (int i = 0; i < s.length; i++) out[i] = Long.parseLong(s[i]);
        return out;
    }

    /** The {@code tag_name} of the release object at {@code url}, or null. */
    private static String latestTag(String url) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(10))
                .header("Accept", "application/vnd.github+json").GET().build();
        HttpResponse<String> res;
        try (HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
                .connectTimeout(Duration.ofSeconds(5)).followRedirects(HttpClient.Redirect.NORMAL).build()) {
            res = client.send(req, HttpResponse.BodyHandlers.ofString());
        }
        if (res.statusCode() != 200) return null;
        JsonElement root = JsonParser.parseString(res.body());
        if (!root.isJsonObject()) return null;
        JsonObject release = root.getAsJsonObject();
        JsonElement tag = release.get("tag_name");
        return tag != null && tag.isJsonPrimitive() ? tag.getAsString() : null;
    }

    /** Prints the notice unless this mod's notice, or this very release, was dismissed. */
    private static void announce(String modId, String tag, String installed) {
        if (DISMISSED.contains(modId) || tag.equals(PlayerAPIConfig.getInstance().getDismissedUpdate(modId))) return;
        ChatBuilder.create()
                .text("§b[PlayerAPI] §eUpdate available for " + modId + ": §f" + tag
                        + " §7(installed " + installed + ") ")
                .text("§7[Dismiss]")
                .runCommand("/playerapi dismissupdate " + modId)
                .hover("Stop this notice")
                .send();
    }
}
