// Stand-in for ModMenu (not the real mod): for the stand-in game's `modmenu <modid>` verb, makes that mod's config
// screen from its `modmenu` entrypoints (which the stand-in loader creates).
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu {
    private ModMenu() {}

    /** The config screen of mod {@code modId} with {@code parent} to return to; null when the mod offers none. */
    public static Screen openConfigScreen(String modId, Screen parent) {
        for (Object entrypoint : FabricLoaderImpl.modmenu(modId)) {
            if (!(entrypoint instanceof ModMenuApi api)) continue;
            ConfigScreenFactory<?> factory = api.getModConfigScreenFactory();
            if (factory != null) return factory.create(parent);
        }
        return null;
    }
}
