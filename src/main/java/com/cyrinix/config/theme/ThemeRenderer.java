package com.cyrinix.config.theme;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;

/** Shared drawing helpers for the config screen and its editors. */
public final class ThemeRenderer {

    private ThemeRenderer() {}

    /** The colours of the sixteen {@code §0}–{@code §f} codes, RGB. */
    private static final int[] CODE_RGB = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    /** Size of one surface tile in GUI units: the textures are 16 x 16. */
    private static final int TILE = 16;

    /**
     * Paints a w x h rectangle: the surface's texture tiled from its top-left corner when {@code s}
     * is set, else a flat fill of {@code colour}. An empty rectangle draws nothing.
     */
    public static void surface(GuiGraphicsExtractor ctx, Surface s, int colour, int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) return;
        if (s == null) ctx.fill(x, y, x + w, y + h, colour);
        else ctx.blit(RenderPipelines.GUI_TEXTURED, s.texture(), x, y, 0, 0, w, h, TILE, TILE);
    }

    /** Draws a 1px outline just inside the rectangle from (x0, y0) to (x1, y1). */
    public static void border(GuiGraphicsExtractor ctx, int x0, int y0, int x1, int y1, int colour) {
        ctx.fill(x0, y0, x1, y0 + 1, colour); ctx.fill(x0, y1 - 1, x1, y1, colour);
        ctx.fill(x0, y0, x0 + 1, y1, colour); ctx.fill(x1 - 1, y0, x1, y1, colour);
    }

    /** Draws plain text without a shadow. */
    public static void text(GuiGraphicsExtractor ctx, Font font, String s, int x, int y, int colour) {
        ctx.text(font, s, x, y, colour, false);
    }

    /** Pixel width of {@code s}. */
    public static int width(Font font, String s) {
        return font.width(s);
    }

    /**
     * Draws text whose {@code §0}–{@code §f} codes switch colour (keeping {@code colour}'s alpha)
     * and {@code §r} switches back to {@code colour}. Format codes ({@code §k}–{@code §o}) and
     * unknown codes are dropped, not drawn.
     */
    public static void richText(GuiGraphicsExtractor ctx, Font font, String s, int x, int y, int colour) {
        int cur = colour;
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '§') { run.append(c); continue; }
            // Flush the text so far in its colour, then apply the code.
            x = flush(ctx, font, run, x, y, cur);
            if (++i >= s.length()) break;
            char code = Character.toLowerCase(s.charAt(i));
            int d = Character.digit(code, 16);
            if (d >= 0) cur = (colour & 0xFF000000) | CODE_RGB[d];
            else if (code == 'r') cur = colour;
        }
        flush(ctx, font, run, x, y, cur);
    }

    private static int flush(GuiGraphicsExtractor ctx, Font font, StringBuilder run, int x, int y, int colour) {
        if (run.isEmpty()) return x;
        String part = run.toString();
        run.setLength(0);
        text(ctx, font, part, x, y, colour);
        return x + font.width(part);
    }

    /** Draws {@code s} word-wrapped to {@code maxWidth}, one line every {@code font.lineHeight}. */
    public static void wrappedText(GuiGraphicsExtractor ctx, Font font, String s, int x, int y, int maxWidth, int colour) {
        for (String line : wrap(font, s, maxWidth)) {
            text(ctx, font, line, x, y, colour);
            y += font.lineHeight;
        }
    }

    /** Height {@link #wrappedText} takes for the same text and width: lines × line height. */
    public static int wrappedHeight(Font font, String s, int maxWidth) {
        return wrap(font, s, maxWidth).size() * font.lineHeight;
    }

    /**
     * Breaks at spaces (and at explicit newlines); a word wider than the line is broken between
     * characters. Every line holds at least one character, so a tiny width still ends.
     */
    private static List<String> wrap(Font font, String s, int maxWidth) {
        List<String> lines = new ArrayList<>();
        if (s == null || s.isEmpty()) return lines;
        for (String para : s.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                if (word.isEmpty()) continue;
                String joined = line.isEmpty() ? word : line + " " + word;
                if (font.width(joined) <= maxWidth) { line.setLength(0); line.append(joined); continue; }
                if (!line.isEmpty()) { lines.add(line.toString()); line.setLength(0); }
                // The word alone may still be too wide: cut it into line-sized pieces.
                while (font.width(word) > maxWidth && word.length() > 1) {
                    int n = 1;
                    while (n < word.length() && font.width(word.substring(0, n + 1)) <= maxWidth) n++;
                    lines.add(word.substring(0, n));
                    word = word.substring(n);
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
