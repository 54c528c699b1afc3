package com.cyrinix.config.theme;

import net.minecraft.resources.Identifier;

/**
 * A texture that covers a themed rectangle by tiling. {@link ThemeRenderer#surface} paints it as
 * a flat fill of {@code color}, the texture's own colour, as the draw context offers fills only.
 *
 * @param texture the tile image, e.g. {@code playerapi:textures/gui/config/panel.png}
 * @param color   the tile's colour (ARGB)
 */
public record Surface(Identifier texture, int color) {

    /** A surface from a texture under the mod's {@code textures/gui/} folder. */
    public static Surface of(String path, int color) {
        return new Surface(Identifier.fromNamespaceAndPath("playerapi", "textures/gui/" + path + ".png"), color);
    }
}
