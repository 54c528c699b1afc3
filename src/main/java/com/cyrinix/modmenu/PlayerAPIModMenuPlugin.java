package com.cyrinix.modmenu;

import com.cyrinix.gui.PlayerAPIConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu entry point: supplies PlayerAPI's settings screen to ModMenu.
 */
public class PlayerAPIModMenuPlugin implements ModMenuApi {

    /**
     * ModMenu calls this to get the factory for PlayerAPI's settings screen.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // PlayerAPIConfigScreen.create must accept the parent screen ModMenu passes and return the
        // screen to open.
        return PlayerAPIConfigScreen::create;
    }
}
