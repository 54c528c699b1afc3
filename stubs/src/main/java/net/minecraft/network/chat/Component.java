// Stand-in for Minecraft (not the real game): a piece of chat text: its own text, a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent empty() { return new MutableComponent(""); }

    /** This component's own text, without the siblings. */
    String getText();

    Style getStyle();

    List<Component> getSiblings();

    /** The plain text: own text then every sibling's, depth first. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getText());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    /** A deep copy that can be changed. */
    default MutableComponent copy() {
        MutableComponent c = new MutableComponent(getText());
        c.setStyle(getStyle());
        for (Component s : getSiblings()) c.append(s.copy());
        return c;
    }
}
