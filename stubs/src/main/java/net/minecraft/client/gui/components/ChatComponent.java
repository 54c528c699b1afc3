// Stand-in for Minecraft's client (not the real game): the chat box. Every line shown is printed as "[chat] text"
// (styled runs followed by their style, click action and hover in braces) and kept.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void addClientSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[chat] " + message);
    }

    public List<Component> getMessages() { return messages; }
}
