package com.cyrinix.config.theme;

/**
 * The colours (ARGB) and optional {@link Surface} textures of the config screen and its editors.
 * {@code new ConfigTheme()} is the plain flat look; {@link ConfigThemes} builds the textured ones.
 * A null texture means the matching colour is drawn flat.
 */
public final class ConfigTheme {

    // ---- screen ----
    public int screenBg     = 0xFF16181D;
    /** Drawn over the content area when it has any alpha (keeps rows readable on a wallpaper). */
    public int contentScrim = 0x00000000;
    public int sidebarBg    = 0xFF1F222A;
    public int divider      = 0xFF3A3F4B;
    public int titleFg      = 0xFFFFFFFF;

    // ---- sidebar ----
    public int catSelected  = 0xFF2F3545;
    public int catHover     = 0x30FFFFFF;
    public int catFg        = 0xFFC8CCD4;
    public int subFg        = 0xFFA0A6B4;
    public int chevronFg    = 0xFF8A90A0;

    // ---- rows ----
    public int labelFg      = 0xFFFFFFFF;
    public int descFg       = 0xFF8A90A0;
    public int rowHover     = 0x18FFFFFF;
    public int rowLine      = 0xFF2A2E38;
    public int accBg        = 0xFF232732;
    public int accFg        = 0xFFE0E3EA;

    // ---- input boxes (search, text, colour hex) ----
    public int boxBg        = 0xFF0E1014;
    public int boxFocus     = 0xFF14171D;
    public int border       = 0xFF5A8DEE;

    // ---- widgets ----
    public int widgetFg     = 0xFFFFFFFF;
    public int toggleOn     = 0xFF3FA55B;
    public int toggleOff    = 0xFF4A4F5C;
    public int toggleKnob   = 0xFFF0F0F0;
    public int buttonBg     = 0xFF3A4A6A;
    public int buttonHover  = 0xFF4A5E88;
    public int buttonFg     = 0xFFFFFFFF;
    public int enumArrow    = 0xFF3A4A6A;
    public int enumBox      = 0xFF0E1014;
    public int sliderTrack  = 0xFF0E1014;
    public int sliderFill   = 0xFF5A8DEE;
    public int sliderKnob   = 0xFFF0F0F0;

    // ---- optional textures ----
    public Surface background;
    public Surface sidebar;
    public Surface selection;
    public Surface accordionHeader;
    public Surface rowHoverTex;
    public Surface inputBox;
    public Surface buttonTex;
    public Surface buttonHoverTex;
    public Surface toggleOnTex;
    public Surface toggleOffTex;
    /** The knob in both states, unless the per-state knob texture is set. */
    public Surface toggleKnobTex;
    public Surface toggleKnobOnTex;
    public Surface toggleKnobOffTex;

    /** The theme the screen is painting with; editors read it while they draw. */
    private static volatile ConfigTheme active = new ConfigTheme();

    public static ConfigTheme active() { return active; }

    /** Makes {@code theme} the active one; null restores the flat look. */
    public static void setActive(ConfigTheme theme) {
        active = theme != null ? theme : new ConfigTheme();
    }
}
