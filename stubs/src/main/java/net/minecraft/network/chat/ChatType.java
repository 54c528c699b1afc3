// Stand-in for Minecraft (not the real game): how a chat message is decorated (no content needed here).
package net.minecraft.network.chat;

public class ChatType {
}
