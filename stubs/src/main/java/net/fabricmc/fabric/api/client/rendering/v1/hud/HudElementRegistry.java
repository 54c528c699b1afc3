// Stand-in for Fabric API (not the real library): the HUD layers mods add; the stand-in game calls render each frame
// after drawing its own HUD, which draws every layer in the order added.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private HudElementRegistry() {}

    private static final Map<Identifier, HudLayer> LAYERS = new LinkedHashMap<>();

    /** Adds a layer drawn after all others; an id may be added once. */
    public static synchronized void addLast(Identifier id, HudLayer layer) {
        if (LAYERS.containsKey(id)) throw new IllegalArgumentException("HUD layer already added: " + id);
        LAYERS.put(id, layer);
    }

    /** For the game: draws every layer in order. */
    public static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        List<HudLayer> layers;
        synchronized (HudElementRegistry.class) {
            layers = List.copyOf(LAYERS.values());
        }
        for (HudLayer layer : layers) layer.render(context, tickCounter);
    }
}
