package com.cyrinix.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Example of a mod opening its OWN HUD editor over the shared {@link HudManager}. It registers two
 * demo {@link HudElement}s once and opens the screen. A real mod would register its actual HUD
 * panels and then call {@link HudManager#openEditor(String)} to let the user move/scale them.
 */
public final class HudEditorDemo {
    private static final String OWNER = "playerapi";
    private HudEditorDemo() {}

    /**
     * Registration happens once per process. Later open() calls reuse the same entries and
     * transforms, so moves from earlier sessions persist until restart.
     */
    private static boolean registered = false;

    /** A simple labeled stat panel — a demo HUD element a real integration would replace. */
    private record PanelElement(String id, String title, int color, String[][] rows,
                                float defX, float defY) implements HudElement {
        /**
         * Height is derived from the row count. Three rows give 13 + 6 + 3*11 + 5 = 57, and two
         * rows give 46.
         */
        private static final int W = 150, HEADER = 13, LINE = 11, PAD = 5;
        @Override public String displayName() { return title; }
        @Override public int width() { return W; }
        @Override public int height() { return HEADER + 6 + rows.length * LINE + PAD; }
        /**
         * Reset returns to the same position as the transform seeded at registration, at scale 1.
         */
        @Override public void resetTransform(HudTransform t) { t.moveTo(defX, defY); t.setScale(1f); }

        @Override
        public void render(GuiGraphicsExtractor ctx, boolean preview) {
            Font f = Minecraft.getInstance().font;
            int h = height();
            ctx.fill(0, 0, W, h, 0xC0000000);                 // translucent dark panel
            ctx.fill(0, 0, 3, h, color);                       // left accent bar
            ctx.fill(3, 0, W, HEADER, 0x18FFFFFF);             // header band
            ctx.fill(3, HEADER, W, HEADER + 1, 0x30FFFFFF);    // header rule
            ctx.text(f, title, 7, 3, 0xFFAAAAAA, false);
            int y = HEADER + 6;
            for (String[] kv : rows) {
                ctx.text(f, kv[0], 7, y, 0xFF666666, false);   // gray key
                // Values always start at column 60, whatever the width of the key.
                ctx.text(f, kv[1], 60, y, 0xFFCCCCCC, false);  // value
                y += LINE;
            }
        }
    }

    /** Opens the demo editor over the library's HUD manager. */
    public static void open() {
        if (!registered) {
            // The stats panel is registered first, so the timer is drawn above it and is
            // hit-tested before it.
            HudManager.register(OWNER, new PanelElement("demo_stats", "Demo Stats",
                            0xFF44EE44, new String[][]{{"Score", "312"}, {"Secrets", "7 / 10"}, {"Crypts", "5"}},
                            6f, 6f),
                    new HudTransform(6f, 6f));          // the transform your config would store
            // y = 90 puts the timer below the stats panel, which ends at 6 + 57 = 63 at scale 1.
            HudManager.register(OWNER, new PanelElement("demo_timer", "Demo Timer",
                            0xFF4499FF, new String[][]{{"Time", "12:04"}, {"Pace", "300 @ 6:30"}},
                            6f, 90f),
                    new HudTransform(6f, 90f));
            HudManager.onSave(OWNER, () ->
                    System.out.println("[PlayerAPI] HUD editor demo closed — (a real mod would persist transforms here)."));
            registered = true;
        }
        // The editor opens on every call, whether or not this call did the registering.
        HudManager.openEditor(OWNER);
    }
}
