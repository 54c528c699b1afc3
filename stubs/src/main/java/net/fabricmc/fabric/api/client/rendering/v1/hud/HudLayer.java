// Stand-in for Fabric API (not the real library): one layer the HUD draws each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudLayer {
    void render(GuiGraphicsExtractor context, DeltaTracker tickCounter);
}
