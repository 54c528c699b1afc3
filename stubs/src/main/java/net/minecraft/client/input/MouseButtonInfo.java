// Stand-in for Minecraft's client (not the real game): which mouse button (0 left, 1 right, 2 middle) and modifier bits.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
