/*
 * A sample client mod with one HUD element, a 130 by 44 card, registered with HudManager under its
 * own owner key. The card is drawn because the mod's own HUD layer calls HudManager.render for
 * that owner. A save callback reads the card's transform back and prints it. The /huddemo command
 * flips the card on or off with toggle; any other argument, or none, opens the layout editor.
 */
package com.example.huddemo;

import com.cyrinix.ChatActions;
import com.cyrinix.Commands;
import com.cyrinix.hud.HudDraw;
import com.cyrinix.hud.HudElement;
import com.cyrinix.hud.HudManager;
import com.cyrinix.hud.HudTransform;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * A tiny second mod with one HUD panel placed through the library the way any mod would: drawn
 * with {@link HudDraw}, shown on the HUD by its own layer calling {@link HudManager#render}, and
 * {@code /huddemo edit|toggle} to open the layout editor or switch the panel off and on.
 */
public final class HudDemo implements ClientModInitializer {
    private static final String OWNER = "huddemo";
    /**
     * Read by the card's isEnabled and flipped by the toggle command.
     */
    private static boolean enabled = true;

    private static final HudElement CARD = new HudElement() {
        @Override public String id() { return "card"; }
        @Override public String displayName() { return "Demo Card"; }
        @Override public boolean isEnabled() { return enabled; }
        @Override public int width() { return 130; }
        @Override public int height() { return 44; }
        // Resets to the same position and scale that registration gives the card, 290,150 at scale
        // 1.
        @Override public void resetTransform(HudTransform t) { t.moveTo(290, 150); t.setScale(1f); }

        @Override
        public void render(GuiGraphicsExtractor ctx, boolean preview) {
            HudDraw d = new HudDraw(ctx);
            // Background, then border, then a one-pixel rule at y 12 under the title row.
            d.rect(0, 0, 130, 44, 0xC0202040);
            d.outline(0, 0, 130, 44, 0xFFFFAA00);
            d.fill(0, 12, 130, 13, 0xFFFFAA00);
            // x 65 is half the card's width of 130, so the title is centered on the card.
            d.textCentered(preview ? "Card (preview)" : "Card", 65, 2, 0xFFFFFFFF);
            d.text("left", 4, 16, 0xFFAAFFAA);
            // Right edge at 126 leaves the same 4-pixel margin as the left text at x 4.
            d.textRight("right", 126, 16, 0xFFAAAAFF);
            d.itemIcon("diamond_sword", 4, 26);
            // An id that names no item, drawn next to a real one.
            d.itemIcon("nosuch:item", 24, 26);
            // Prints the size that HudDraw reports for its drawing area.
            d.text(d.width() + "x" + d.height(), 44, 30, 0xFFCCCCCC);
        }
    };

    @Override
    public void onInitializeClient() {
        // The transform given here is the card's start position; transformOf later reads the
        // stored one back under the same owner and id.
        HudManager.register(OWNER, CARD, new HudTransform(290, 150));
        HudManager.onSave(OWNER, () -> {
            HudTransform t = HudManager.transformOf(OWNER, "card");
            ChatActions.printClient("[huddemo] saved " + t.getX() + "," + t.getY() + " scale " + t.getScale());
        });
        // Without this layer nothing draws the card; addLast places the layer after those already
        // registered.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(OWNER, "panels"),
                (ctx, tick) -> HudManager.render(OWNER, ctx));
        Commands.register("huddemo", args -> {
            if (args.length > 0 && args[0].equals("toggle")) {
                enabled = !enabled;
                ChatActions.printClient("[huddemo] card " + (enabled ? "on" : "off"));
            } else {
                // The editor is opened through Minecraft.execute, not called directly from the
                // command callback.
                Minecraft.getInstance().execute(() -> HudManager.openEditor(OWNER));
            }
        });
    }
}
