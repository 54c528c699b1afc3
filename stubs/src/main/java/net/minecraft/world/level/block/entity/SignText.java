// Stand-in for Minecraft (not the real game): the four text lines on one side of a sign.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

public class SignText {
    private final Component[] messages = new Component[4];

    /** Up to four lines; missing lines are empty. */
    public SignText(String... lines) {
        for (int i = 0; i < 4; i++) messages[i] = Component.literal(i < lines.length && lines[i] != null ? lines[i] : "");
    }

    public SignText(Component[] lines) {
        this();
        for (int i = 0; i < Math.min(4, lines.length); i++) if (lines[i] != null) messages[i] = lines[i];
    }

    /** The four lines ({@code filtered} is ignored: no filtering here). */
    public Component[] getMessages(boolean filtered) { return messages.clone(); }

    public Component getMessage(int line, boolean filtered) { return messages[line]; }

    public SignText setMessage(int line, Component text) {
        messages[line] = text;
        return this;
    }

    @Override public String toString() {
        return Arrays.stream(messages).map(Component::getString).toList().toString();
    }
}
