package com.cyrinix;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * On-screen titles and action-bar text shown on this client only. Chat-style lines
 * belong to {@link ChatActions}.
 */
public final class DisplayActions {

    private DisplayActions() {}

    /** A big title with an optional subtitle, using the default title timings. */
    public static void showTitle(String title, String subtitle) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gui == null) return;
        // title and subtitle must be non-null, since isBlank is called on them. A blank title or
        // subtitle is shown as empty text.
        mc.gui.hud.setTitle(title.isBlank() ? Component.empty() : Component.literal(title));
        mc.gui.hud.setSubtitle(subtitle.isBlank() ? Component.empty() : Component.literal(subtitle));
        mc.gui.hud.resetTitleTimes(); // restore the default fade/stay timings
    }

    /** Timed variant — times are in client ticks (20 = 1 second). */
    public static void showTitle(String title, String subtitle, int fadeInTicks, int stayTicks, int fadeOutTicks) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gui == null) return;
        // Timings are set before the text. Only the two-argument form resets them, so a later call
        // to it brings the defaults back.
        mc.gui.hud.setTimes(fadeInTicks, stayTicks, fadeOutTicks);
        mc.gui.hud.setTitle(title.isBlank() ? Component.empty() : Component.literal(title));
        mc.gui.hud.setSubtitle(subtitle.isBlank() ? Component.empty() : Component.literal(subtitle));
    }

    /** A one-time line in the action bar. */
    public static void showActionBar(String message) {
        Minecraft mc = Minecraft.getInstance();
        // Every method here returns without showing anything when there is no gui.
        if (mc.gui == null) return;
        mc.gui.hud.setOverlayMessage(Component.literal(message), false);
    }
}
