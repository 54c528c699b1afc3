// Stand-in for Minecraft's client (not the real game): draws the GUI of one frame straight onto a BufferedImage with
// headless Java2D. Coordinates are GUI units; the pose matrix and the GUI scale apply to every draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final BufferedImage image;
    private final Graphics2D g;
    private final int scale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    /** Draws on {@code image}, one GUI unit being {@code guiScale} pixels. */
    public GuiGraphicsExtractor(BufferedImage image, int guiScale) {
        this.image = image;
        this.scale = Math.max(1, guiScale);
        this.g = image.createGraphics();
        g.setFont(AWT_FONT);
    }

    public GuiGraphicsExtractor(BufferedImage image) {
        this(image, 1);
    }

    public BufferedImage image() { return image; }
    public int guiWidth() { return image.getWidth() / scale; }
    public int guiHeight() { return image.getHeight() / scale; }
    public Matrix3x2fStack pose() { return pose; }

    private void applyPose() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        g.setTransform(t);
    }

    /** Fills the rectangle between two corners with an ARGB colour. */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        applyPose();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * Covers the width x height rectangle at (x, y) with the PNG {@code assets/<namespace>/<path>} of the class path,
     * drawn textureWidth x textureHeight large and repeated from its point (u, v) on, so a larger rectangle tiles it.
     * A texture that isn't there draws nothing.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        BufferedImage img;
        try (InputStream in = GuiGraphicsExtractor.class.getResourceAsStream("/assets/" + texture.toString().replace(':', '/'))) {
            if (in == null) return;
            img = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        applyPose();
        g.setPaint(new TexturePaint(img, new Rectangle2D.Float(x - u, y - v, textureWidth, textureHeight)));
        g.fillRect(x, y, width, height);
    }

    /** Draws one line of text with its top-left at (x, y); an ARGB colour with alpha 0 draws nothing. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) == 0 || text == null) return;
        applyPose();
        String s = Font.strip(text);
        if (shadow) draw(s, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        draw(s, x, y, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    private void draw(String s, int x, int y, int color) {
        g.setColor(new Color(color, true));
        for (int i = 0, cx = x; i < s.length(); cx += Font.CHAR_WIDTH) {
            int cp = s.codePointAt(i);
            g.drawString(Character.toString(cp), cx, y + 8);
            i += Character.charCount(cp);
        }
    }

    /** Draws an item as a 16x16 slot with a square whose colour comes from the item's id. */
    public void item(ItemStack stack, int x, int y) {
        if (stack == null || stack.isEmpty()) return;
        int rgb = String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())).hashCode() & 0xFFFFFF;
        fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | rgb);
    }
}
