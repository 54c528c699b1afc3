package com.cyrinix.gui;

import com.cyrinix.PlayerAPIConfig;
import com.cyrinix.config.PlayerConfig;
import com.cyrinix.config.theme.ConfigThemes;

import net.minecraft.client.gui.screens.Screen;

/**
 * Builds PlayerAPI's own config screen through the library's {@link PlayerConfig}, using the
 * wallpaper chosen in its settings.
 */
public final class PlayerAPIConfigScreen {
    private PlayerAPIConfigScreen() {}

    public static Screen create(Screen parent) {
        PlayerAPIConfig cfg = PlayerAPIConfig.getInstance();
        // A supplier is passed rather than a wallpaper, so getWallpaper() is read only when
        // PlayerConfig calls it.
        return PlayerConfig.createScreen("PlayerAPI", cfg, cfg::save, parent,
                () -> ConfigThemes.wallpaper(cfg.getWallpaper()));
    }
}
