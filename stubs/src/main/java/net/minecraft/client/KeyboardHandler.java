// Stand-in for Minecraft's client (not the real game): where keyboard input enters the game. With a screen open,
// presses and repeats go to the screen (then Fabric's afterKeyPress fires); otherwise they press and release the key
// bindings. Also owns the clipboard, printed as "[clipboard] text" when set.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
    /** GLFW actions. */
    public static final int RELEASE = 0, PRESS = 1, REPEAT = 2;

    private final Minecraft minecraft;
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int action, KeyEvent event) {
        Screen screen = minecraft.gui.screen();
        if (action == RELEASE) {
            KeyMapping.set(InputConstants.Type.KEYSYM, event.key(), false);
        } else if (screen != null) {
            screen.keyPressed(event);
            ScreenKeyboardEvents.afterKeyPress(screen).invoker().afterKeyPress(screen, event);
        } else if (action == PRESS) {
            KeyMapping.set(InputConstants.Type.KEYSYM, event.key(), true);
        }
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) screen.charTyped(event);
    }

    public void setClipboard(String text) {
        clipboard = text;
        System.out.println("[clipboard] " + text);
    }

    public String getClipboard() { return clipboard; }
}
