// Stand-in for Fabric API (not the real library): registers a mod's key binding with the client. The stand-in
// KeyMapping adds itself to the game's binding registry when constructed, so this only hands it back.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        return keyMapping;
    }
}
