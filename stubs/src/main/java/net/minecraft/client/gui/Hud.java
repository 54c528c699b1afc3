// Stand-in for Minecraft's client (not the real game): the in-game overlay: chat, tab list, the title/subtitle with
// their fade timings, and the action-bar line. Title changes print "[title] ...".
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.network.chat.Component;

public class Hud {
    private final ChatComponent chat = new ChatComponent();
    private final PlayerTabOverlay tabList = new PlayerTabOverlay();
    public Component title;
    public Component subtitle;
    public Component overlayMessage;
    public int titleFadeIn = 10, titleStay = 70, titleFadeOut = 20;

    public ChatComponent getChat() { return chat; }

    public PlayerTabOverlay getTabList() { return tabList; }

    /**
     * The stub starts no display timer, so title, subtitle and action bar stay set until replaced,
     * unlike the game, which clears them after their times.
     */
    public void setTitle(Component title) {
        this.title = title;
        System.out.println("[title] title: " + title.getString());
    }

    public void setSubtitle(Component subtitle) {
        this.subtitle = subtitle;
        System.out.println("[title] subtitle: " + subtitle.getString());
    }

    public void setTimes(int fadeIn, int stay, int fadeOut) {
        titleFadeIn = fadeIn;
        titleStay = stay;
        titleFadeOut = fadeOut;
        System.out.println("[title] times: " + fadeIn + " " + stay + " " + fadeOut);
    }

    public void resetTitleTimes() {
        setTimes(10, 70, 20);
    }

    /**
     * animateColor is ignored here.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessage = message;
        System.out.println("[title] actionbar: " + message.getString());
    }

    /** Draws the last chat lines (bottom left), the title and subtitle (centre) and the action bar. */
    public void render(GuiGraphicsExtractor g, Font font) {
        int w = g.guiWidth(), h = g.guiHeight();
        List<Component> lines = chat.getMessages();
        int first = Math.max(0, lines.size() - 10);
        for (int i = first, y = h - 40 - 9 * (lines.size() - first); i < lines.size(); i++, y += 9) {
            g.fill(2, y, 2 + 320, y + 9, 0x80000000);
            g.text(font, lines.get(i), 4, y + 1, 0xFFFFFFFF, true);
        }
        if (title != null) g.text(font, title, (w - font.width(title)) / 2, h / 2 - 30, 0xFFFFFFFF, true);
        if (subtitle != null) g.text(font, subtitle, (w - font.width(subtitle)) / 2, h / 2 - 15, 0xFFFFFFFF, true);
        if (overlayMessage != null)
            g.text(font, overlayMessage, (w - font.width(overlayMessage)) / 2, h - 60, 0xFFFFFFFF, true);
    }
}
