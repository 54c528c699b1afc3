package com.cyrinix.config.theme;

import net.minecraft.resources.Identifier;

/**
 * A texture that covers a themed rectangle by tiling ({@link ThemeRenderer#surface}).
 *
 * @param texture the tile image, e.g. {@code playerapi:textures/gui/config/panel.png}
 */
public record Surface(Identifier texture) {

    /** A surface from a texture under the mod's {@code textures/gui/} folder. */
    public static Surface of(String path) {
        return new Surface(Identifier.fromNamespaceAndPath("playerapi", "textures/gui/" + path + ".png"));
    }
}
