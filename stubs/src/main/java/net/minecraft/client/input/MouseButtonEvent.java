// Stand-in for Minecraft's client (not the real game): a mouse button at a pointer position (GUI units), as a screen sees it.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() {
        return buttonInfo.button();
    }

    public int modifiers() {
        return buttonInfo.modifiers();
    }
}
