package com.cyrinix.hud;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Convenience drawing helpers for {@link HudElement#render}, so element code can work in local
 * (0,0-anchored) coordinates for the text / shapes / icons it draws.
 *
 * <p><b>Coordinates:</b> the drawing methods take coordinates in the element's LOCAL space —
 * {@code (0,0)} is the element's top-left, matching {@link HudElement#width()} /
 * {@link HudElement#height()} — since the element's transform is already applied when it renders.
 *
 * <p>Color is {@code 0xAARRGGBB}.
 */
public final class HudDraw {
    private final GuiGraphicsExtractor ctx;
    private final Font font;

    /** Wraps the extractor passed to {@link HudElement#render}. */
    public HudDraw(GuiGraphicsExtractor ctx) {
        this.ctx = ctx;
        // The font is read from the client once, when the HudDraw is built.
        this.font = Minecraft.getInstance().font;
    }

    // ----- layout -----

    /** The screen width in GUI pixels. */
    public int width() { return ctx.guiWidth(); }

    /** The screen height in GUI pixels. */
    public int height() { return ctx.guiHeight(); }

    /** Vertical pixel step between stacked lines of text. */
    public int lineHeight() { return font.lineHeight; }

    /** Pixel width of {@code s}. */
    public int textWidth(String s) { return font.width(s); }

    // ----- text (element coordinates; element transform applied) -----

    /** Draws shadowed text at an ELEMENT-LOCAL position. */
    public void text(String s, int x, int y, int color) {
        text(s, x, y, color, true);
    }

    /** Draws text at an ELEMENT-LOCAL position, optionally without the drop shadow. */
    public void text(String s, int x, int y, int color, boolean shadow) {
        // The String is wrapped as a literal component, so it is drawn verbatim rather than
        // treated as a translation key.
        ctx.text(font, Component.literal(s), x, y, color, shadow);
    }

    /** Draws shadowed text centered horizontally ELEMENT-LOCALLY at {@code cx}, top at {@code y}. */
    public void textCentered(String s, int cx, int y, int color) {
        // Integer halving leaves odd-width text one pixel right of centre. For example, width 25
        // starts at cx - 12.
        text(s, cx - font.width(s) / 2, y, color, true);
    }

    /** Draws shadowed text right-aligned ELEMENT-LOCALLY — the string's right edge at {@code rightX}, top at {@code y}. */
    public void textRight(String s, int rightX, int y, int color) {
        // The text's right edge lands exactly on rightX. For example, a 30px string at rightX 100
        // starts at x 70.
        text(s, rightX - font.width(s), y, color, true);
    }

    // ----- shapes (element coordinates; element transform applied) -----

    /** Fills an ELEMENT-LOCAL {@code (x0,y0)}–{@code (x1,y1)} rectangle. */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        ctx.fill(x0, y0, x1, y1, color);
    }

    /** Fills an ELEMENT-LOCAL {@code w}x{@code h} rectangle with its top-left at {@code (x,y)}. */
    public void rect(int x, int y, int w, int h, int color) {
        // fill() takes two corners, so rect(2, 3, 10, 4) fills (2,3)-(12,7).
        ctx.fill(x, y, x + w, y + h, color);
    }

    /** Strokes a 1-px ELEMENT-LOCAL rectangle outline with its top-left at {@code (x,y)}. */
    public void outline(int x, int y, int w, int h, int color) {
        // The four 1px strips all lie inside the w x h box, so outline() and rect() with the same
        // arguments cover the same area.
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y, x + 1, y + h, color);
        ctx.fill(x + w - 1, y, x + w, y + h, color);
    }

    // ----- icons (element coordinates; element transform applied) -----

    /**
     * Draws an item icon at an ELEMENT-LOCAL position.
     * @param itemId "namespace:path" or a bare id (taken as {@code minecraft:}); unresolved ids draw nothing
     */
    public void itemIcon(String itemId, int x, int y) {
        // The string is split at the first colon only. "stone" becomes minecraft:stone, and
        // "a:b:c" becomes namespace "a" with path "b:c".
        int colon = itemId.indexOf(':');
        Identifier id = colon < 0 ? Identifier.fromNamespaceAndPath("minecraft", itemId)
                : Identifier.fromNamespaceAndPath(itemId.substring(0, colon), itemId.substring(colon + 1));
        Optional<Holder.Reference<Item>> holder = BuiltInRegistries.ITEM.get(id);
        // An id that is not in the item registry is skipped silently instead of drawing a
        // placeholder.
        if (holder.isEmpty()) return;
        // A fresh one-item stack is built on every call.
        ctx.item(new ItemStack(holder.get()), x, y);
    }

    // ----- raw access -----

    /** The underlying extractor, for the rare direct draw the helpers don't cover. */
    public GuiGraphicsExtractor raw() { return ctx; }
}
