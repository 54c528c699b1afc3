/*
 * Declares a sample config whose annotated fields give the config GUI one field of every built-in
 * editor kind. `ConfigProcessor` reads the two `@ConfigCategory` fields reflectively and builds a
 * category from each nested object. For each field, its editor annotation decides the editor:
 * toggle, slider, dropdown, text, key bind, colour, button or info text. `Alerts` nests
 * `SoundSettings` as an accordion. `open` hands the one static instance to the screen along with a
 * textured theme.
 */
package com.cyrinix.config;

import com.cyrinix.config.annotations.Button;
import com.cyrinix.config.annotations.ColorPicker;
import com.cyrinix.config.annotations.ConfigAccordion;
import com.cyrinix.config.annotations.ConfigCategory;
import com.cyrinix.config.annotations.ConfigOption;
import com.cyrinix.config.annotations.Dropdown;
import com.cyrinix.config.annotations.InfoText;
import com.cyrinix.config.annotations.KeyBind;
import com.cyrinix.config.annotations.SearchTags;
import com.cyrinix.config.annotations.Slider;
import com.cyrinix.config.annotations.TextField;
import com.cyrinix.config.annotations.Toggle;
import com.cyrinix.config.theme.ConfigThemes;
import com.cyrinix.hud.HudEditorDemo;

/**
 * Demo config for the config GUI. Categories with all option types and an accordion give the
 * GUI something real to render.
 */
public final class ConfigDemo {

    /**
     * No `visibleWhen` is set, so `categoryVisible` returns true and this category is always
     * built.
     */
    @ConfigCategory(name = "General", desc = "Basic toggles and values")
    public final General general = new General();

    @ConfigCategory(name = "Alerts", desc = "Notification options")
    public final Alerts alerts = new Alerts();

    public enum Mode { OFF, SIMPLE, ADVANCED }

    public static final class General {
        @ConfigOption(name = "Enable mod", desc = "Master switch for everything")
        @Toggle
        public boolean enabled = true;

        @ConfigOption(name = "Show HUD", desc = "Draw the on-screen overlay")
        @Toggle
        public boolean showHud = true;

        /**
         * The tags are appended to the search text, so searching "range" matches this option even
         * though neither its name nor its desc contains that word.
         */
        @ConfigOption(name = "Detection radius", desc = "Blocks around the target")
        @Slider(min = 1, max = 8, step = 0.5)
        @SearchTags({"range", "distance", "blocks"})
        public double radius = 3.0;

        @ConfigOption(name = "Highlight colour", desc = "Colour of the overlay")
        @ColorPicker
        public int color = 0xFFFFAA00;

        @ConfigOption(name = "Mode", desc = "How much automation to apply")
        @Dropdown
        public Mode mode = Mode.SIMPLE;

        @ConfigOption(name = "Label", desc = "Free-text label for the overlay")
        @TextField
        public String label = "Player";

        @ConfigOption(name = "Quick key", desc = "Bind a key (stored as a code)")
        @KeyBind
        public int quickKey = 71;

        /** Opens the HUD editor demo. */
        @ConfigOption(name = "Edit HUD", desc = "Open the HUD editor")
        @Button(text = "Open")
        public final Runnable editHud = () -> HudEditorDemo.open();
    }

    public static final class Alerts {
        /**
         * `InfoTextEditor` is built with no reference to the owner or the field, unlike the other
         * editors.
         */
        @ConfigOption(name = "Note", desc = "These control on-screen and sound notifications.")
        @InfoText
        public final String note = "";

        @ConfigOption(name = "Sound alerts", desc = "Play a sound on events")
        @Toggle
        public boolean sound = true;

        @ConfigOption(name = "Sound settings", desc = "Fine-tune the alert sound")
        @ConfigAccordion(expanded = true)
        public final SoundSettings soundSettings = new SoundSettings();

        @ConfigOption(name = "Title alerts", desc = "Flash an on-screen title")
        @Toggle
        public boolean title = false;
    }

    public static final class SoundSettings {
        @ConfigOption(name = "Volume", desc = "Alert sound volume (%)")
        @Slider(min = 0, max = 100, step = 5)
        public int volume = 80;

        @ConfigOption(name = "Pitch", desc = "Playback pitch")
        @Slider(min = 0.5, max = 2.0, step = 0.1)
        public double pitch = 1.0;

        @ConfigOption(name = "Repeat", desc = "Play the sound repeatedly")
        @Toggle
        public boolean repeat = false;
    }

    /**
     * Every `open` call reuses this instance, so edited values stay after the screen is closed and
     * reopened.
     */
    private static final ConfigDemo INSTANCE = new ConfigDemo();

    /** Opens the demo GUI. */
    public static void open() {
        // The null save hook is replaced by a no-op in `createScreen`, so Save does nothing beyond
        // the live field edits.
        PlayerConfig.open("PlayerAPI Config Demo", INSTANCE, null, ConfigThemes.textured());
    }
}
