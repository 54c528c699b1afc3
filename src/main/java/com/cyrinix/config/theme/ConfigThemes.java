package com.cyrinix.config.theme;

import com.cyrinix.PlayerAPIConfig;

/** Ready-made {@link ConfigTheme}s. Each call returns a fresh theme the caller may adjust. */
public final class ConfigThemes {

    private ConfigThemes() {}

    /** The textured look of the config demo: tiled panels and buttons over a tiled backdrop. */
    public static ConfigTheme textured() {
        ConfigTheme t = new ConfigTheme();
        Surface panel = Surface.of("config/panel");
        Surface button = Surface.of("config/button");
        t.background = Surface.of("config/background");
        t.sidebar = panel;
        t.accordionHeader = panel;
        t.selection = button;
        t.buttonTex = button;
        t.divider = 0xFF3E4A66;
        t.rowLine = 0xFF303A52;
        return t;
    }

    /** The backdrop chosen in PlayerAPI's settings: {@link #textured()} or the plain flat look. */
    public static ConfigTheme wallpaper(PlayerAPIConfig.Wallpaper wallpaper) {
        return wallpaper == PlayerAPIConfig.Wallpaper.TEXTURED ? textured() : new ConfigTheme();
    }
}
