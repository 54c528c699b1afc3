// Stand-in for Minecraft's client (not the real game): a one-line text field. While focused it takes typed
// characters at its cursor, Backspace/Delete, Left/Right and Home/End.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) setValue(value);
    }

    /**
     * The select flag is ignored. This stub has no selection, so Shift moves and Ctrl shortcuts
     * such as copy and paste are not handled either.
     */
    public void moveCursorToEnd(boolean select) { cursor = value.length(); }

    /**
     * Unlike the game, no character filter runs, so even a section sign goes in. Text is only cut
     * to the room left: with 30 of 32 used, two characters are kept.
     */
    public void insertText(String text) {
        int room = maxLength - value.length();
        if (room <= 0) return;
        if (text.length() > room) text = text.substring(0, room);
        value = value.substring(0, cursor) + text + value.substring(cursor);
        cursor += text.length();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int at = (int) ((event.x() - x - 4) / Font.CHAR_WIDTH);
        cursor = Math.max(0, Math.min(value.length(), at));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused()) return false;
        switch (event.key()) {
            case 259 -> { // Backspace
                if (cursor > 0) { value = value.substring(0, cursor - 1) + value.substring(cursor); cursor--; }
            }
            case 261 -> { // Delete
                if (cursor < value.length()) value = value.substring(0, cursor) + value.substring(cursor + 1);
            }
            case 262 -> cursor = Math.min(value.length(), cursor + 1); // Right
            case 263 -> cursor = Math.max(0, cursor - 1);              // Left
            case 268 -> cursor = 0;                                    // Home
            case 269 -> cursor = value.length();                       // End
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused() || event.codepoint() < 32 || event.codepoint() == 127) return false;
        insertText(event.codepointAsString());
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        g.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int ty = y + (height - 8) / 2;
        g.text(font, value, x + 4, ty, 0xFFE0E0E0, true);
        if (isFocused()) g.text(font, "_", x + 4 + font.width(value.substring(0, cursor)), ty + 1, 0xFFE0E0E0, false);
    }
}
