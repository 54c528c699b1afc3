// Stand-in for Minecraft's client (not the real game): a keyboard key event (GLFW key code, scancode, modifier bits).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
