// Stand-in for Minecraft (not the real game): what hovering over a piece of chat text shows.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {}
}
