// Stand-in for Minecraft's client (not the real game): a fixed-size text font, 9 px per line and 6 px per character
// (formatting codes such as "§a" take no room).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        String s = strip(text);
        return CHAR_WIDTH * s.codePointCount(0, s.length());
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The text without its "§x" formatting codes. */
    public static String strip(String text) {
        if (text == null) return "";
        return text.indexOf('\u00a7') < 0 ? text : text.replaceAll("\u00a7.?", "");
    }
}
