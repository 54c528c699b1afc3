package com.cyrinix;

import com.cyrinix.config.annotations.ConfigOption;
import com.cyrinix.config.annotations.Dropdown;
import com.cyrinix.config.annotations.Toggle;
import com.cyrinix.util.DataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * PlayerAPI's own settings, kept as JSON in {@code config/playerapi.json} through
 * {@link DataStore}. The annotated fields are what its config screen
 * ({@code gui.PlayerAPIConfigScreen}) shows and edits in place; {@link #save} writes them back.
 */
public final class PlayerAPIConfig {

    private static final String FILE = "playerapi.json";
    private static final PlayerAPIConfig INSTANCE = new PlayerAPIConfig();

    /** Backdrops the config screen can be drawn on. */
    public enum Wallpaper { PLAIN, TEXTURED }

    @ConfigOption(name = "Developer mode", category = "General",
            desc = "Enables the /papi… demo and debug commands and the dump keybinds")
    @Toggle
    public boolean devMode = false;

    @ConfigOption(name = "Check for updates", category = "General",
            desc = "On joining a world, say in chat when a newer PlayerAPI release is out")
    @Toggle
    public boolean updateCheck = true;

    @ConfigOption(name = "Wallpaper", category = "Appearance", desc = "Backdrop of this config screen")
    @Dropdown
    public Wallpaper wallpaper = Wallpaper.TEXTURED;

    /** Release tag whose update notice was dismissed, per mod id (see {@link UpdateChecker#dismiss}). */
    private Map<String, String> dismissedUpdates = new HashMap<>();

    private PlayerAPIConfig() {}

    public static PlayerAPIConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the file into this instance (the one screens hold). A missing or unreadable file
     * leaves the defaults and writes them out.
     */
    public void load() {
        PlayerAPIConfig loaded = DataStore.load(PlayerAPIConfig.class, FILE, PlayerAPIConfig::new);
        devMode = loaded.devMode;
        updateCheck = loaded.updateCheck;
        // An unknown wallpaper name reads as null, so it falls back to the default.
        wallpaper = loaded.wallpaper != null ? loaded.wallpaper : Wallpaper.TEXTURED;
        dismissedUpdates = loaded.dismissedUpdates != null ? new HashMap<>(loaded.dismissedUpdates) : new HashMap<>();
    }

    public void save() {
        DataStore.save(this, FILE);
    }

    public boolean isDevMode() {
        return devMode;
    }

    public boolean isUpdateCheckEnabled() {
        return updateCheck;
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    String getDismissedUpdate(String modId) {
        return dismissedUpdates.get(modId);
    }

    void setDismissedUpdate(String modId, String tag) {
        dismissedUpdates.put(modId, tag);
    }
}
