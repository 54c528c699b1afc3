// Stand-in for ModMenu (not the real mod): makes a mod's config screen, returning to parent when it closes.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
