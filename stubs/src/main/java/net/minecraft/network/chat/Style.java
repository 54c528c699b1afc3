// Stand-in for Minecraft (not the real game): the immutable style of a text component: colour, formats, click, hover.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * Carries no font or insertion and no equals, so two styles with the same settings compare
 * unequal; Minecraft's Style has both.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null);

    private final ChatFormatting color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /**
     * Gives the ChatFormatting as it was set, where Minecraft's getColor returns a TextColor.
     */
    public ChatFormatting getColor() { return color; }
    public boolean isBold() { return Boolean.TRUE.equals(bold); }
    public boolean isItalic() { return Boolean.TRUE.equals(italic); }
    public boolean isUnderlined() { return Boolean.TRUE.equals(underlined); }
    public boolean isStrikethrough() { return Boolean.TRUE.equals(strikethrough); }
    public boolean isObfuscated() { return Boolean.TRUE.equals(obfuscated); }

    public Style withColor(ChatFormatting c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withItalic(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withUnderlined(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withStrikethrough(Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated, clickEvent, hoverEvent); }
    public Style withObfuscated(Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b, clickEvent, hoverEvent); }
    public Style withClickEvent(ClickEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent); }
    public Style withHoverEvent(HoverEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e); }

    /** A colour sets the colour, a format turns it on, RESET clears everything. */
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case RESET -> EMPTY;
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case OBFUSCATED -> withObfuscated(true);
            default -> withColor(f);
        };
    }

    /**
     * Empty here means toString prints nothing, so a style with only false flags or a hover other
     * than ShowText counts as empty, whereas Minecraft's isEmpty is true only for EMPTY.
     */
    public boolean isEmpty() { return this.toString().isEmpty(); }

    /** e.g. "gold,bold,click=run_command:/spawn,hover=\"Teleport\""; empty for no style. */
    @Override public String toString() {
        List<String> parts = new ArrayList<>();
        if (color != null) parts.add(color.getName());
        if (isBold()) parts.add("bold");
        if (isItalic()) parts.add("italic");
        if (isUnderlined()) parts.add("underlined");
        if (isStrikethrough()) parts.add("strikethrough");
        if (isObfuscated()) parts.add("obfuscated");
        if (clickEvent != null) parts.add("click=" + clickEvent.action() + ":" + clickEvent.value());
        if (hoverEvent instanceof HoverEvent.ShowText t) parts.add("hover=\"" + t.value().getString() + "\"");
        return String.join(",", parts);
    }
}
