/*
 * Exercises the HUD layout editor through mouse, drag, scroll and key lines, plus HudManager's
 * registry and HudDraw's drawing helpers. Before each test, two 100x40 panels are registered under
 * one owner at (20, 20) and (200, 100), with a save hook that counts saves. frame() draws the open
 * screen into a Rec that logs each fill, text and item call and also paints fills, so tests can
 * check outlines, labels and pixels. After each test, clearOwner drops the panels and the hook so
 * nothing carries over.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.hud.HudDraw;
import com.cyrinix.hud.HudElement;
import com.cyrinix.hud.HudManager;
import com.cyrinix.hud.HudTransform;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The HUD layout editor through the game's mouse and keys, HudManager as another mod calls it, and HudDraw. */
class HudEditorTest {
    private static final String OWNER = "hudtest";
    /**
     * Colours as Integer.toHexString prints them in Rec's log. HOT outlines the hovered or dragged
     * panel, and OUTLINE outlines every other panel.
     */
    private static final String HOT = "ffffe066", OUTLINE = "66ffffff";

    /** A 100x40 panel filled with one colour; its own default is (5, 5) at scale 1. */
    static final class Panel implements HudElement {
        final String id;
        final int color;
        boolean enabled = true;

        Panel(String id, int color) { this.id = id; this.color = color; }
        @Override public String id() { return id; }
        @Override public String displayName() { return "Panel " + id; }
        @Override public boolean isEnabled() { return enabled; }
        @Override public int width() { return 100; }
        @Override public int height() { return 40; }
        /**
         * Draws at its own origin. Placement and scale come from the transform HudManager applies.
         */
        @Override public void render(GuiGraphicsExtractor ctx, boolean preview) { ctx.fill(0, 0, 100, 40, color); }
        /**
         * This default differs from the (20, 20) registered in open(), so a reset can be told
         * apart from a cancel.
         */
        @Override public void resetTransform(HudTransform t) { t.moveTo(5, 5); t.setScale(1f); }
    }

    /** Draws like the game does (GUI scale 1) and records every fill, text and item call. */
    static final class Rec extends GuiGraphicsExtractor {
        final List<String> log = new ArrayList<>();
        /**
         * A 427x240 canvas. HudDraw reports these as its width and height, and the editor clamps
         * drags to them.
         */
        Rec() { super(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB)); }
        @Override public void fill(int x0, int y0, int x1, int y1, int c) {
            log.add("fill " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + Integer.toHexString(c));
            // Fills are both logged and painted, so tests can read either the call or the
            // resulting pixel.
            super.fill(x0, y0, x1, y1, c);
        }
        /**
         * Text and items are only logged, never painted, so pixel checks see fills alone.
         */
        @Override public void text(Font f, String s, int x, int y, int c, boolean shadow) { log.add("text " + s + " @" + x + "," + y); }
        @Override public void item(ItemStack s, int x, int y) { log.add("item " + s.getItem() + " @" + x + "," + y); }
        /**
         * Returns 0 where nothing was painted, since the image starts fully transparent.
         */
        int pixel(int x, int y) { return image().getRGB(x, y); }
    }

    private final Panel a = new Panel("a", 0xFFFF0000), b = new Panel("b", 0xFF0000FF);
    private HudTransform ta, tb;
    /**
     * Counts calls of the onSave hook registered in open().
     */
    private int saves;

    @BeforeEach
    void open() {
        TestGame.rejoin();
        // The transforms are kept in fields so tests can read positions and scales directly after
        // editor input.
        HudManager.register(OWNER, a, ta = new HudTransform(20, 20));
        HudManager.register(OWNER, b, tb = new HudTransform(200, 100));
        HudManager.onSave(OWNER, () -> saves++);
    }

    @AfterEach
    void close() { HudManager.clearOwner(OWNER); }

    /** The open screen drawn at the mouse pointer, as a frame of the game does. */
    private static Rec frame() {
        Minecraft mc = Minecraft.getInstance();
        Rec r = new Rec();
        // Mouse coordinates are truncated to int, and the partial tick is fixed at 1.
        mc.gui.screen().extractRenderState(r, (int) mc.mouseHandler.xpos(), (int) mc.mouseHandler.ypos(), 1f);
        return r;
    }

    @Test
    void demoEditorFromCommandHighlightsAndSavesOnSaveOrEscape() {
        // The command opens the demo editor with its own panels rather than this test's.
        assertTrue(TestGame.play("/playerapi hudeditor", "tick").contains("[screen] HudEditorScreen"));
        TestGame.play("mouse 60 30");
        Rec r = frame();
        assertTrue(r.log.contains("text Demo Stats  (100%) @8,65"), r.log.toString());
        // The one-pixel strip from x 6 to 156 at y 6 is the top edge of the outline around the
        // hovered stats panel.
        assertTrue(r.log.contains("fill 6 6 156 7 " + HOT), "hovered stats panel outlined yellow");
        assertTrue(r.log.contains("fill 6 90 156 91 " + OUTLINE), "timer outlined plain");
        // Clicking at (280, 15) saves and closes the demo editor. The test name calls it Save.
        String out = TestGame.play("mouse 280 15", "click 0", "click 0 release");
        assertTrue(out.contains("HUD editor demo closed") && out.contains("[screen] none"), out);
        TestGame.play("/playerapi hudeditor", "tick");
        // Key 256 (Escape, per the test name) also closes it with the same message.
        out = TestGame.play("key 256");
        assertTrue(out.contains("HUD editor demo closed") && out.contains("[screen] none"), out);
    }

    @Test
    void dragMovesFromWherePressedAndKeepsPanelPartlyOnScreen() {
        HudManager.openEditor(OWNER);
        TestGame.play("mouse 30 30", "click 0", "drag 80 60");
        // Pressed at (30, 30), 10 pixels into a at (20, 20). Dragging to (80, 60) keeps that
        // offset, so a lands at (70, 50).
        assertEquals(List.of(70f, 50f), List.of(ta.getX(), ta.getY()));
        Rec r = frame();
        assertTrue(r.log.contains("fill 70 50 170 51 " + HOT), "dragged panel outlined yellow");
        TestGame.play("drag -900 -900");
        // The clamp keeps 8 pixels on screen: 100 - 92 = 8 wide and 40 - 32 = 8 tall.
        assertEquals(List.of(-92f, -32f), List.of(ta.getX(), ta.getY()));
        assertTrue(frame().log.contains("fill -92 -32 8 -31 " + HOT), "still hot with the pointer off it");
        TestGame.play("drag 900 900", "click 0 release", "drag 100 100");
        // At the far side, 427 - 8 = 419 and 240 - 8 = 232. The drag after release moves nothing,
        // and b was never touched.
        assertEquals(List.of(419f, 232f), List.of(ta.getX(), ta.getY()));
        assertEquals(List.of(200f, 100f), List.of(tb.getX(), tb.getY()));
    }

    @Test
    void wheelScalesHoveredPanelInTenthsWithinBounds() {
        HudManager.openEditor(OWNER);
        TestGame.play("mouse 30 30", "scroll 1");
        // One wheel notch adds 0.1 to the scale of the panel under the pointer.
        assertEquals(1.1f, ta.getScale(), 1e-4);
        assertTrue(frame().log.contains("text Panel a  (110%) @22,9"));
        TestGame.play("scroll 50");
        // Fifty notches stop at the upper bound of 4.
        assertEquals(4.0f, ta.getScale());
        TestGame.play("scroll -50");
        // Fifty notches back stop at the lower bound of 0.25.
        assertEquals(0.25f, ta.getScale());
        // b spans rows 100 to 140, so (300, 200) hovers no panel, and scrolling there changes
        // neither scale.
        TestGame.play("mouse 300 200", "scroll 3");
        assertEquals(List.of(0.25f, 1f), List.of(ta.getScale(), tb.getScale()));
    }

    @Test
    void backspaceResetsOnlyTheHoveredPanelToItsOwnDefault() {
        HudManager.openEditor(OWNER);
        // Scales b to 1.5, then drags a by (100, 10) to (120, 30) and scales it to 1.2 with the
        // pointer still over it.
        TestGame.play("mouse 210 110", "scroll 5", "mouse 30 30", "click 0", "drag 130 40", "click 0 release", "scroll 2");
        TestGame.play("key 259");
        // Backspace gives a its own resetTransform default, not the (20, 20) it was registered
        // with. b keeps 1.5.
        assertEquals(List.of(5f, 5f, 1f), List.of(ta.getX(), ta.getY(), ta.getScale()));
        assertEquals(1.5f, tb.getScale(), 1e-4);
        // (420, 10) is over no panel, so the second backspace leaves every panel as it was.
        TestGame.play("mouse 420 10");
        TestGame.play("key 259");
        assertEquals(1.5f, tb.getScale(), 1e-4);
    }

    @Test
    void cancelRestoresEveryPanelAndSavesNothing() {
        HudManager.openEditor(OWNER);
        TestGame.play("mouse 30 30", "click 0", "drag 60 200", "click 0 release", "scroll 2",
                "mouse 210 110", "scroll -3");
        TestGame.play("key 259");
        // The button at (380, 15) is the cancel of the test name. It closes the screen.
        String out = TestGame.play("mouse 380 15", "click 0", "click 0 release");
        assertTrue(out.contains("[screen] none"), out);
        // Cancel restores the layout from when the editor opened, undoing the drags, the scrolls
        // and the backspace reset alike.
        assertEquals(List.of(20f, 20f, 1f, 200f, 100f, 1f),
                List.of(ta.getX(), ta.getY(), ta.getScale(), tb.getX(), tb.getY(), tb.getScale()));
        assertEquals(0, saves);
        HudManager.openEditor(OWNER);
        TestGame.play("mouse 280 15", "click 0", "click 0 release");
        // Reopening and clicking the Save button at (280, 15) calls the hook exactly once.
        assertEquals(1, saves);
    }

    @Test
    void hintLineAndItsNothingEnabledForm() {
        HudManager.openEditor(OWNER);
        assertTrue(frame().log.stream().anyMatch(s -> s.startsWith("text Drag to move")));
        a.enabled = false;
        b.enabled = false;
        Rec r = frame();
        assertTrue(r.log.stream().anyMatch(s -> s.startsWith("text No HUD elements are enabled")));
        // With both panels disabled, neither a's red fill nor any plain outline is drawn; only the
        // hint text changes.
        assertFalse(r.log.stream().anyMatch(s -> s.endsWith("ffff0000") || s.endsWith(OUTLINE)), "nothing drawn");
    }

    @Test
    void managerKeepsLayerOnReRegisterAndForgetsDroppedPanels() {
        Panel c = new Panel("c", 0xFF00FF00);
        // c is registered after a, so c is drawn above it.
        HudManager.register(OWNER, c, new HudTransform(50, 30));
        HudTransform moved = new HudTransform(60, 40);
        // Registering a again swaps in a new transform but keeps a's place in the drawing order.
        HudManager.register(OWNER, a, moved);
        assertSame(moved, HudManager.transformOf(OWNER, "a"));
        Rec r = new Rec();
        HudManager.render(OWNER, r);
        // (65, 45) lies inside both a (60 to 160, 40 to 80) and c (50 to 150, 30 to 70). Green
        // there shows c still on top.
        assertEquals(0xFF00FF00, r.pixel(65, 45), "re-registered a stays under c");
        HudManager.openEditor(OWNER);
        TestGame.play("mouse 65 45", "scroll 1");
        // Scrolling over the overlap scales c, the panel drawn on top.
        assertEquals(1.1f, HudManager.transformOf(OWNER, "c").getScale(), 1e-4, "topmost picked");
        HudManager.unregister(OWNER, "c");
        assertNull(HudManager.transformOf(OWNER, "c"));
        // An owner that never registered anything gives null rather than throwing.
        assertNull(HudManager.transformOf("nobody", "a"));
        HudManager.clearOwner(OWNER);
        assertNull(HudManager.transformOf(OWNER, "a"));
        TestGame.play("key 256");
        // Key 256 would normally save, but clearOwner has already removed the hook, so saves stays
        // 0.
        assertEquals(0, saves, "clearOwner dropped the save hook");
    }

    @Test
    void renderDrawsEnabledPanelsEachUnderItsOwnTransform() {
        ta.setScale(2f);
        // Scale 10 is passed in, but the register call that follows reads it back as 4, the same
        // upper bound as the wheel. x of -5 is left as is.
        HudTransform tc = new HudTransform(-5, 150, 10f);
        Panel c = new Panel("c", 0xFF00FF00);
        c.enabled = false;
        HudManager.register(OWNER, c, tc);
        assertEquals(List.of(-5f, 150f, 4f), List.of(tc.getX(), tc.getY(), tc.getScale()));
        Rec r = new Rec();
        HudManager.render(OWNER, r);
        // At scale 2, a covers 20 to 220 by 20 to 100, so (219, 99) is its last painted pixel.
        assertEquals(0xFFFF0000, r.pixel(219, 99), "a drawn at (20,20) scale 2");
        assertEquals(0xFF0000FF, r.pixel(299, 139), "b at (200,100) scale 1");
        // b at scale 1 ends before (300, 140).
        assertEquals(0, r.pixel(300, 140), "b's scale stays 1");
        // c would cover (10, 160) at (-5, 150) scale 4, but disabled panels are skipped.
        assertEquals(0, r.pixel(10, 160), "disabled c not drawn");
        // contains counts x = 220, the far edge of a at scale 2, as inside, but 220.5 as outside.
        assertTrue(ta.contains(220, 100, 100, 40) && !ta.contains(220.5, 100, 100, 40), "far edge inside");
    }

    @Test
    void hudDrawTextShapesAndItemIcons() {
        Rec r = new Rec();
        HudDraw d = new HudDraw(r);
        // The size comes from the graphics image, 427x240.
        assertEquals(List.of(427, 240), List.of(d.width(), d.height()));
        d.text("abc", 5, 6, 0xFFFFFFFF);
        d.textCentered("abcde", 50, 7, 0xFFFFFFFF);
        d.textRight("abcde", 100, 8, 0xFFFFFFFF);
        d.fill(1, 2, 3, 4, 0xFF000001);
        d.rect(2, 3, 10, 4, 0xFF000002);
        d.outline(0, 0, 10, 5, 0xFF000003);
        d.itemIcon("diamond_sword", 9, 9);
        d.itemIcon("nosuch:thing", 9, 9);
        // Centring moved "abcde" back 15 from 50 and right-aligning moved it back 30 from 100, so
        // it is 30 wide. rect takes a width and height (2 + 10, 3 + 4). outline makes four
        // one-pixel fills: top, bottom, left, right. The bare id gets the minecraft namespace, and
        // the unknown id draws nothing.
        assertEquals(List.of("text abc @5,6", "text abcde @35,7", "text abcde @70,8",
                "fill 1 2 3 4 ff000001", "fill 2 3 12 7 ff000002",
                "fill 0 0 10 1 ff000003", "fill 0 4 10 5 ff000003", "fill 0 0 1 5 ff000003", "fill 9 0 10 5 ff000003",
                "item minecraft:diamond_sword @9,9"), r.log);
    }
}
