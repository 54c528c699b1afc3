// Stand-in for Minecraft's client (not the real game): where mouse input enters the game. The pointer is kept in GUI
// units. With a screen open, buttons, moves (drags while a button is held) and scrolls go to the screen at the
// pointer; otherwise the left and right buttons press and release the attack and use bindings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

public class MouseHandler {
    private final Minecraft minecraft;
    private double x, y;
    private MouseButtonInfo held;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() { return x; }
    public double ypos() { return y; }

    /** {@code action}: 1 press, 0 release. */
    public void onButton(long window, MouseButtonInfo info, int action) {
        boolean press = action == KeyboardHandler.PRESS;
        if (!press) {
            KeyMapping.set(InputConstants.Type.MOUSE, info.button(), false);
            if (held != null && held.button() == info.button()) held = null;
        }
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(x, y, info);
            if (press) {
                held = info;
                screen.mouseClicked(event, false);
            } else {
                screen.mouseReleased(event);
            }
        } else if (press) {
            KeyMapping.set(InputConstants.Type.MOUSE, info.button(), true);
        }
    }

    /** Moves the pointer to (x, y); while a button is held over a screen this is a drag. */
    public void onMove(long window, double newX, double newY) {
        double dx = newX - x, dy = newY - y;
        x = newX;
        y = newY;
        Screen screen = minecraft.gui.screen();
        if (screen == null) return;
        screen.mouseMoved(x, y);
        if (held != null) screen.mouseDragged(new MouseButtonEvent(x, y, held), dx, dy);
    }

    public void onScroll(long window, double scrollX, double scrollY) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) screen.mouseScrolled(x, y, scrollX, scrollY);
    }
}
