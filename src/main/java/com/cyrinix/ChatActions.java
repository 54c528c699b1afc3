package com.cyrinix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

/**
 * Chat output and client-authored messages/commands.
 *
 * <p>Two distinct meanings of "print": {@link #printClient} is LOCAL ONLY — it calls
 * {@code sendSystemMessage}, so nothing leaves the client, whereas {@link #sendChat}
 * and {@link #sendCommand} are real client→server actions.
 */
public final class ChatActions {

    private ChatActions() {}

    // ---- local display (client only) ----

    /** Shows a message in this player's own chat only — never sent anywhere. */
    public static void printClient(Component message) {
        Minecraft client = Minecraft.getInstance();
        // With no player, e.g. before joining a world, the message is dropped without any error.
        if (client.player != null) client.player.sendSystemMessage(message);
    }

    /** Plain-text convenience over {@link #printClient(Component)}. */
    public static void printClient(String message) {
        printClient(Component.literal(message));
    }

    // ---- client → server ----

    /** Sends a chat message to the server — visible to others. */
    public static void sendChat(String message) {
        Minecraft client = Minecraft.getInstance();
        ClientPacketListener handler = client.getConnection();
        // With no connection, nothing is sent and the caller isn't told.
        if (handler != null) handler.sendChat(message);
    }

    /** Runs a command through the server, as if typed into the chat box (no leading '/'). */
    public static void sendCommand(String command) {
        Minecraft client = Minecraft.getInstance();
        ClientPacketListener handler = client.getConnection();
        // The command is passed to the connection as given, and is dropped without error when
        // there is no connection.
        if (handler != null) handler.sendCommand(command);
    }
}
