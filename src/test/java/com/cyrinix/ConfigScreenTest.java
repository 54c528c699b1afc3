/*
 * Drives the config screens through simulated pointer and key input, then checks them by the texts
 * they draw and the fields they write back. click presses and releases at a GUI point, and frame
 * renders once into a 427x240 extractor, keeping only the strings. openRegistered builds a fresh
 * Cfg, a custom editor for the Stars marker and a save counter, then opens that config by its id;
 * two tests share it. The ModMenu test writes the shared playerapi.json, then restores its earlier
 * text and forces dev mode back on in a finally block so later dev commands still work.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.config.ConfigEditors;
import com.cyrinix.config.PlayerConfig;
import com.cyrinix.config.annotations.ColorPicker;
import com.cyrinix.config.annotations.ConfigMapToggles;
import com.cyrinix.config.annotations.ConfigOption;
import com.cyrinix.config.annotations.KeyBind;
import com.cyrinix.config.annotations.Slider;
import com.cyrinix.config.annotations.TextField;
import com.cyrinix.config.editor.Editor;
import com.cyrinix.util.DataStore;

import java.awt.image.BufferedImage;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import org.junit.jupiter.api.Test;

/** The config GUI's jobs through the game's mouse and keys: the demo, the ModMenu settings, a registered config. */
class ConfigScreenTest {

    /** A marker another mod gives its own editor. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Stars {}

    /** Another mod's config: one row each (28 px from y 52), editors at the right edge (x 419). */
    static final class Cfg {
        /**
         * Runs from 0 to 10 in steps of 2.5, so a drag snaps to 0, 2.5, 5, 7.5 or 10 and clamps at
         * both ends.
         */
        @ConfigOption(name = "Level", category = "Main") @Slider(min = 0, max = 10, step = 2.5) double level = 5;
        @ConfigOption(name = "Name", category = "Main") @TextField String name = "abc";
        @ConfigOption(name = "Key", category = "Main") @KeyBind int key = 71;
        /**
         * The alpha byte 0x80 is kept by both the picker and the hex field, which change only the
         * six colour digits.
         */
        @ConfigOption(name = "Tint", category = "Main") @ColorPicker int tint = 0x80FF0000;
        /**
         * Has no built-in editor annotation; the editor registered in openRegistered adds 1 to it
         * on each click.
         */
        @ConfigOption(name = "Stars", category = "Main") @Stars int stars;
        /**
         * LinkedHashMap keeps the toggles in insertion order; the key shop_title is drawn as the
         * row "Shop Title".
         */
        @ConfigMapToggles(category = "Main") Map<String, Boolean> flags = new LinkedHashMap<>(Map.of("shop_title", false));
    }

    /**
     * Recreated by each openRegistered call, so every test starts from the field values above.
     */
    private Cfg cfg;
    /**
     * Counts save callbacks; JUnit makes a new instance per test method, so it starts at 0 in each
     * test.
     */
    private int saves;

    /** Clicks the left button at a GUI point. */
    static void click(int x, int y) {
        // Moving first makes the press land at the given point; the release ends the click so no
        // drag is left pending.
        TestGame.play("mouse " + x + " " + y, "click 0", "click 0 release");
    }

    /** The texts the open screen draws, in drawing order, each followed by '|'. */
    static String frame() {
        StringBuilder sb = new StringBuilder();
        // The anonymous extractor overrides only text(), so shapes and colours are dropped and the
        // result lists labels and values in draw order.
        Minecraft.getInstance().gui.screen().extractRenderState(new GuiGraphicsExtractor(
                new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB)) {
            @Override public void text(Font f, String s, int x, int y, int c, boolean shadow) { sb.append(s).append('|'); }
        }, 0, 0, 1f);
        return sb.toString();
    }

    static String screen() {
        Object s = Minecraft.getInstance().gui.screen();
        // Gives the open screen's simple class name, or "none" with no screen, so assertions
        // compare plain strings.
        return s == null ? "none" : s.getClass().getSimpleName();
    }

    private void openRegistered() {
        TestGame.rejoin();
        cfg = new Cfg();
        // Maps the Stars annotation to an editor 30 px wide that draws nothing and, on any click,
        // adds 1 to the annotated int field through reflection.
        ConfigEditors.register(Stars.class, (owner, f) -> new Editor() {
            @Override public int width() { return 30; }
            @Override public void render(GuiGraphicsExtractor c, Font font, int x, int y, int w, int h, double mx, double my) {}
            @Override public boolean mouseClicked(double mx, double my, int x, int y, int w, int h, int b) {
                try { f.setInt(owner, f.getInt(owner) + 1); } catch (IllegalAccessException e) { throw new AssertionError(e); }
                return true;
            }
        });
        // The save callback only counts how often the config is saved.
        PlayerConfig.register("cfgtest", "Test", cfg, () -> saves++);
        PlayerConfig.openById("cfgtest");
        assertEquals("PlayerConfigScreen", screen());
    }

    @Test
    void configDemoFromCommand() {
        TestGame.rejoin();
        TestGame.play("/playerapi configdemo", "tick");
        String f = frame();
        // The frame opens with the title, the two category tabs, the empty search placeholder and
        // the first row's toggle.
        assertTrue(f.startsWith("PlayerAPI Config Demo|General|Alerts|Search…|Enable mod|ON|"), f);
        click(396, 66);  // toggle
        // Dragging the knob from x 300 to 347 lands between steps; the check below expects the
        // snapped value 5.5.
        TestGame.play("mouse 300 122", "click 0", "drag 347 122", "click 0 release");  // slider, snapped
        click(321, 178);  // dropdown back: SIMPLE -> OFF
        f = frame();
        assertTrue(f.contains("Enable mod|OFF|") && f.contains("Detection radius|5.5|") && f.contains("<|>|OFF|"), f);
        click(400, 178);
        click(400, 178);  // forward twice
        TestGame.play("mouse 300 150", "scroll -2");
        // The scroll of -2 moves the list so the button row at y 218 is inside the screen.
        click(397, 218);  // "Open", scrolled into view
        assertEquals("HudEditorScreen", screen());
        // Escape closes the HUD editor; reopening the demo shows the dropdown still at ADVANCED,
        // reached by going forward twice from OFF.
        TestGame.play("key 256", "/playerapi configdemo", "tick");
        assertTrue(frame().contains("<|>|ADVANCED|"), "the demo keeps its values");
        click(50, 60);  // Alerts
        assertTrue(frame().contains("Note|These control on-screen and sound notifications.|Sound alerts|ON|Play a sound on events|v|Sound settings|Volume|80|"), frame());
        // Clicking the accordion header folds it, so Volume disappears and Title alerts follows
        // the header.
        click(200, 122);  // accordion closes
        assertTrue(frame().contains(">|Sound settings|Title alerts|"), frame());
        // Focuses the search box; typing "range" leaves only the General tab and the Detection
        // radius row, whose value the pattern accepts as any text.
        click(200, 37);
        TestGame.play("char range");
        assertTrue(frame().matches("PlayerAPI Config Demo\\|General\\|range\\|Detection radius\\|[^|]+\\|Blocks around the target\\|"), frame());
        TestGame.play("key 256");
        assertEquals("none", screen());
    }

    @Test
    void modMenuSettingsWriteTheFileAndGateDevCommands() throws Exception {
        TestGame.rejoin();
        PlayerAPIConfig c = PlayerAPIConfig.getInstance();
        Path file = DataStore.configPath("playerapi.json");
        // Holds the file's earlier text, or null when it was absent, so the finally block can put
        // it back or delete the file.
        String before = Files.exists(file) ? Files.readString(file) : null;
        // Known starting values, so the clicks below make visible changes.
        c.updateCheck = true;
        c.wallpaper = PlayerAPIConfig.Wallpaper.TEXTURED;
        Minecraft mc = Minecraft.getInstance();
        try {
            TestGame.play("modmenu playerapi");
            assertTrue(frame().startsWith("PlayerAPI|General|Appearance|Search…|Developer mode|ON|"), frame());
            // Tells the wallpapers apart by the colour of one pixel of the rendered frame.
            assertEquals(0xFF1B2130, mc.renderFrame().getRGB(600, 400), "textured wallpaper");
            click(396, 66);  // dev mode off
            click(396, 103);  // update check off
            click(50, 60);  // Appearance
            click(400, 66);  // wallpaper: PLAIN
            // The same pixel, read with the screen still open, already shows the plain wallpaper.
            assertEquals(0xFF16181D, mc.renderFrame().getRGB(600, 400), "the wallpaper is read live");
            assertTrue(TestGame.play("key 256").contains("[screen] none"));
            // With dev mode now off the command still opens a screen, because the gate takes
            // effect only on joining.
            assertTrue(TestGame.play("/playerapi configdemo", "tick").contains("[screen]"), "until the rejoin");
            TestGame.play("leave", "join");
            assertFalse(TestGame.play("/playerapi configdemo", "tick").contains("[screen]"));
            c.devMode = c.updateCheck = true;
            // Setting both flags true in memory first shows that load replaces them with the
            // values the screen wrote to the file.
            c.load();  // as a later start does
            assertEquals("false false PLAIN", c.devMode + " " + c.updateCheck + " " + c.wallpaper);
        } finally {
            if (before != null) Files.writeString(file, before);
            else Files.delete(file);
            // Reloads the restored file, then forces dev mode on and rejoins so the next tests can
            // run /playerapi commands.
            c.load();
            c.devMode = true;
            TestGame.rejoin();
        }
    }

    @Test
    void registeredConfigByIdWithCustomMapSliderTextAndKeyEditors() {
        openRegistered();
        assertTrue(frame().contains("Stars|Shop Title|OFF|"), frame());
        // These clicks hit the Stars editor and the Shop Title toggle: stars goes from 0 to 1 and
        // the map entry flips to true.
        click(404, 178);
        click(396, 206);
        assertEquals(1, cfg.stars);
        assertEquals(Map.of("shop_title", true), cfg.flags);
        TestGame.play("mouse 320 66", "click 0");
        // A press at x 320 maps to about 2.43 on the track, which snaps to the nearest 2.5 step.
        assertEquals(2.5, cfg.level);  // 2.43 snaps to a 2.5 step
        TestGame.play("drag 500 66");
        assertEquals(10.0, cfg.level);  // clamped at max
        TestGame.play("drag 0 66", "click 0 release");
        assertEquals(0.0, cfg.level);
        assertTrue(frame().contains("Level|0.0|"), frame());
        click(310, 94);  // cursor after "a"
        // Typing XY after "a" gives "aXYbc" with the cursor after Y; Left (263) moves it between X
        // and Y, Backspace (259) removes X, End (269) moves to the end, and "!" is appended:
        // "aYbc!".
        TestGame.play("char XY", "key 263", "key 259", "key 269", "char !");
        assertEquals("aYbc!", cfg.name);
        click(370, 122);
        // A click on the key editor starts capture mode, drawn as "Press a key".
        assertTrue(frame().contains("Key|Press a key|"), frame());
        TestGame.play("key 72");
        click(370, 122);
        // In the second capture Escape leaves the bound key at 72, drawn as H, instead of binding
        // Escape.
        TestGame.play("key 256");  // Escape only cancels
        assertEquals(72, cfg.key);
        assertTrue(frame().contains("Key|H|"), frame());
        // Escape with no capture active closes the screen; all the edits above end in exactly one
        // save.
        TestGame.play("key 256");
        assertEquals("none", screen());
        assertEquals(1, saves);
    }

    @Test
    void colourPickerPicksOrCancelsAndHexFieldTypes() {
        openRegistered();
        // The swatch at x 318 opens a separate picker screen.
        click(318, 150);
        assertEquals("ColorPickerScreen", screen());
        click(177, 60);  // half saturation, full brightness
        click(179, 182);  // Done
        assertEquals("PlayerConfigScreen", screen());
        // Red hue at half saturation and full brightness gives FF8080, with the alpha byte 0x80
        // put back in front.
        assertEquals(0x80FF8080, cfg.tint, "the hue kept, the alpha kept");
        assertTrue(frame().contains("Tint|#FF8080|"), frame());
        click(318, 150);
        // Black is picked, but Escape returns to the config screen without writing it, so tint
        // stays 0x80FF8080.
        click(127, 160);  // black
        TestGame.play("key 256");  // Escape cancels
        assertEquals("PlayerConfigScreen", screen());
        assertEquals(0x80FF8080, cfg.tint);
        click(360, 150);  // hex field
        // Six backspaces clear "FF8080" from the hex field; typing 00ff00 writes 0x8000FF00, again
        // keeping the alpha.
        TestGame.play("key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "char 00ff00");
        assertEquals(0x8000FF00, cfg.tint);
    }
}
