package com.cyrinix.mixin;

import java.util.Comparator;

import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for {@link PlayerTabOverlay}'s static player comparator and instance
 * header/footer fields, so the vanilla tab ordering and texts can be reused.
 */
@Mixin(PlayerTabOverlay.class)
public interface PlayerTabOverlayAccessor {
    @Accessor("PLAYER_COMPARATOR")
    static Comparator<PlayerInfo> playerapi$getOrdering() {
        // Mixin replaces this body with the field read. The throw runs only if the accessor was
        // not applied.
        throw new UnsupportedOperationException();
    }

    /**
     * These read the instance fields of whichever overlay is cast to this interface.
     */
    @Accessor("header")
    Component playerapi$getHeader();

    @Accessor("footer")
    Component playerapi$getFooter();
}
