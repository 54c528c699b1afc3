// Stand-in for ModMenu (not the real mod): what a mod's `modmenu` entrypoint implements to offer its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** The factory of this mod's config screen; null when it has none. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return null;
    }
}
