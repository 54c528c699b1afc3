// Stand-in for Minecraft (not the real game): a signed player chat message (no content needed here).
package net.minecraft.network.chat;

public class PlayerChatMessage {
}
