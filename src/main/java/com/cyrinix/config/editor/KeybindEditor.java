package com.cyrinix.config.editor;

import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.ThemeRenderer;

import java.lang.reflect.Field;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Key code (int, GLFW) → button showing the key's name. A click starts listening and the next key
 * press is stored; Escape stops listening and keeps the old key.
 */
public final class KeybindEditor implements Editor {
    private static final int W = 90, H = 16;

    private final Object owner;
    private final Field  field;
    private boolean listening;

    public KeybindEditor(Object owner, Field field) { this.owner = owner; this.field = field; }

    /** A failed read shows as unbound (-1); a failed write is dropped. */
    private int get() { try { return field.getInt(owner); } catch (ReflectiveOperationException e) { return -1; } }
    private void set(int key) { try { field.setInt(owner, key); } catch (ReflectiveOperationException ignored) {} }

    @Override public int width() { return W; }

    @Override
    public void render(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                       double mouseX, double mouseY) {
        ConfigTheme t = ConfigTheme.active();
        int by = y + (h - H) / 2;
        boolean hot = listening || (mouseX >= x && mouseX <= x + W && mouseY >= by && mouseY <= by + H);
        ThemeRenderer.surface(ctx, hot ? t.buttonHoverTex : t.buttonTex, hot ? t.buttonHover : t.buttonBg, x, by, W, H);
        String s = listening ? "Press a key" : keyName(get());
        ThemeRenderer.text(ctx, font, s, x + (W - ThemeRenderer.width(font, s)) / 2,
                by + (H - font.lineHeight) / 2 + 1, t.buttonFg);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int x, int y, int w, int h, int button) {
        if (button != 0) return false;
        int by = y + (h - H) / 2;
        if (mx < x || mx > x + W || my < by || my > by + H) return false;
        listening = true;
        return true;
    }

    @Override public boolean grabsInput() { return true; }

    /** Losing focus (a click elsewhere, the screen closing) stops listening. */
    @Override public void setFocused(boolean focused) { if (!focused) listening = false; }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Once a key is taken, further keys pass on, so Escape can close the screen again.
        if (!listening) return false;
        if (keyCode != 256) set(keyCode); // Escape only cancels
        listening = false;
        return true;
    }

    /** The display name of a GLFW key code, e.g. 71 → "G", 290 → "F1", -1 → "None". */
    private static String keyName(int key) {
        if (key == 32) return "Space";
        if (key > 32 && key <= 96) return String.valueOf((char) key);
        if (key >= 290 && key <= 314) return "F" + (key - 289);
        if (key >= 320 && key <= 329) return "Keypad " + (key - 320);
        return switch (key) {
            case -1 -> "None";
            case 256 -> "Escape";     case 257 -> "Enter";       case 258 -> "Tab";
            case 259 -> "Backspace";  case 260 -> "Insert";      case 261 -> "Delete";
            case 262 -> "Right";      case 263 -> "Left";        case 264 -> "Down";        case 265 -> "Up";
            case 266 -> "Page Up";    case 267 -> "Page Down";   case 268 -> "Home";        case 269 -> "End";
            case 280 -> "Caps Lock";  case 335 -> "Keypad Enter";
            case 340 -> "Left Shift"; case 341 -> "Left Ctrl";   case 342 -> "Left Alt";
            case 344 -> "Right Shift"; case 345 -> "Right Ctrl"; case 346 -> "Right Alt";
            default -> "Key " + key;
        };
    }
}
