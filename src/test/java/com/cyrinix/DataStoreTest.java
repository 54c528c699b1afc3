/*
 * Checks the JSON config store that other mods use: where a relative name lands under the game
 * directory, saving into folders that don't exist yet, loading with and without a fallback, and
 * deleting. It also checks the mod's own settings file, its defaults and how it treats an unknown
 * wallpaper name. Each test boots the game first, and the tests that write real files restore or
 * remove them in finally blocks.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.util.DataStore;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class DataStoreTest {
    /**
     * The first test deletes the sub folder, so a save must create it again.
     */
    private static final String FILE = "datastoretest/sub/note.json";

    /** What another mod keeps. */
    static final class Note {
        /**
         * Starts as "default", so a loaded "hi" or "fresh" shows the value came from the file.
         */
        String text = "default";
        int count;
    }

    private static Note note(String text) {
        Note n = new Note();
        n.text = text;
        // A non-zero count checks that an int field also survives the round trip.
        n.count = 3;
        return n;
    }

    @Test
    void savesIntoNewFoldersLoadsAndDeletes() throws Exception {
        TestGame.boot();
        Path p = DataStore.configPath(FILE);
        assertEquals(Path.of(System.getProperty("playerapi.gameDir"), "config", FILE), p);
        DataStore.delete(FILE);
        // Removes the now empty sub folder; deleteIfExists fails on a folder that still has files,
        // so the file is deleted first.
        Files.deleteIfExists(p.getParent());
        assertTrue(DataStore.save(note("hi"), FILE));
        assertTrue(DataStore.exists(FILE));
        Note back = DataStore.load(Note.class, FILE);
        assertEquals("hi", back.text);
        assertEquals(3, back.count);
        assertTrue(DataStore.delete(FILE));
        assertFalse(DataStore.exists(FILE));
        // Deleting a name that no longer exists reports false.
        assertFalse(DataStore.delete(FILE));
    }

    @Test
    void missingOrInvalidFileGivesNullOrTheFallbackWritten() throws Exception {
        TestGame.boot();
        DataStore.delete(FILE);
        try {
            assertNull(DataStore.load(Note.class, FILE));
            // With the file missing, the supplier's value is returned and also written, so the
            // next plain load reads it.
            assertEquals("fresh", DataStore.load(Note.class, FILE, () -> note("fresh")).text);
            assertEquals("fresh", DataStore.load(Note.class, FILE).text, "fallback written");
            // A valid existing file is loaded as it is, and the supplier's value is ignored.
            assertEquals("fresh", DataStore.load(Note.class, FILE, () -> note("other")).text, "a valid file wins");
            Files.writeString(DataStore.configPath(FILE), "{not json");
            // Unparsable text loads as null, the same as a missing file.
            assertNull(DataStore.load(Note.class, FILE));
            assertEquals("reset", DataStore.load(Note.class, FILE, () -> note("reset")).text);
            assertEquals("reset", DataStore.load(Note.class, FILE).text, "invalid file overwritten");
        } finally {
            DataStore.delete(FILE);
        }
    }

    @Test
    void playerApiConfigDefaultsAndRoundTrip() throws Exception {
        TestGame.boot();
        PlayerAPIConfig cfg = PlayerAPIConfig.getInstance();
        Path file = DataStore.configPath("playerapi.json");
        String kept = Files.exists(file) ? Files.readString(file) : null;
        boolean dev = cfg.devMode;
        try {
            Files.deleteIfExists(file);
            // Loading with no file gives the defaults and writes them out.
            cfg.load();
            assertFalse(cfg.isDevMode());
            assertTrue(cfg.isUpdateCheckEnabled());
            assertEquals(PlayerAPIConfig.Wallpaper.TEXTURED, cfg.getWallpaper());
            assertTrue(Files.exists(file), "defaults written");

            // The settings' own round trip is ConfigScreenTest's; the dismissed tags have no screen.
            cfg.setDismissedUpdate("somemod", "v2");
            cfg.save();
            // Changing the tag only in memory after the save lets load show that the file's v2
            // replaces it.
            cfg.setDismissedUpdate("somemod", "v1");
            cfg.load();
            assertEquals("v2", cfg.getDismissedUpdate("somemod"));

            // NEON is not a wallpaper name; load falls back to TEXTURED instead of failing.
            Files.writeString(file, "{\"wallpaper\": \"NEON\"}");
            cfg.load();
            assertEquals(PlayerAPIConfig.Wallpaper.TEXTURED, cfg.getWallpaper(), "unknown name reads as the default");
        } finally {
            if (kept == null) Files.deleteIfExists(file);
            else Files.writeString(file, kept);
            cfg.load();
            // Restored from the value captured before the test, since other tests may have forced
            // dev mode on.
            cfg.devMode = dev;
        }
    }
}
