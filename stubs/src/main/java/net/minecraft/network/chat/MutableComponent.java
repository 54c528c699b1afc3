// Stand-in for Minecraft (not the real game): a chat text component that can be styled and appended to.
// toString() prints the text with each styled run followed by its style in braces, e.g. "Go [spawn]{gold,click=run_command:/spawn}".
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String text) {
        this.text = text == null ? "" : text;
    }

    @Override public String getText() { return text; }

    @Override public Style getStyle() { return style; }

    /**
     * Returns a read-only view, unlike the game, which hands back the list itself so callers can
     * add to it.
     */
    @Override public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    public MutableComponent setStyle(Style style) {
        this.style = style == null ? Style.EMPTY : style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        return setStyle(change.apply(style));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        Style s = style;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return setStyle(s);
    }

    /**
     * The game prints contents, style and siblings in a different, labelled form.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder(text);
        String st = style.toString();
        if (!st.isEmpty() && !text.isEmpty()) sb.append('{').append(st).append('}');
        for (Component c : siblings) sb.append(c);
        if (!st.isEmpty() && text.isEmpty() && !siblings.isEmpty()) sb.append('{').append(st).append('}');
        return sb.toString();
    }
}
