package com.cyrinix;

import java.net.URI;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

/**
 * Fluent builder for a styled chat {@link Component} with real click events —
 * {@link #runCommand runCommand}/{@link #suggestCommand suggestCommand} map to
 * vanilla's run-command/suggest-command click actions.
 *
 * <p>Usage: {@link #create}, chain setters, end with {@link #build} (returns the
 * {@link Component}) or {@link #send} (prints it locally via {@link ChatActions}).
 *
 * <pre>{@code
 * ChatBuilder.create().text("[spawn]").color(ChatFormatting.GOLD).runCommand("/spawn")
 *     .send();
 * }</pre>
 */
public final class ChatBuilder {

    private final MutableComponent root = Component.empty();
    /** The segment later style calls apply to ({@code null} until {@link #text} first adds one). */
    private MutableComponent last;

    private ChatBuilder() {}

    public static ChatBuilder create() {
        return new ChatBuilder();
    }

    /** Appends a new segment with the given text and makes it the target for later style calls. */
    public ChatBuilder text(String s) {
        // Each call adds a sibling under an unstyled root, so styles set on one segment don't
        // carry into the next.
        last = Component.literal(s);
        root.append(last);
        return this;
    }

    public ChatBuilder color(ChatFormatting c) {
        return format(c);
    }

    public ChatBuilder format(ChatFormatting... f) {
        ensure();
        last.withStyle(f);
        return this;
    }

    public ChatBuilder bold() {
        return format(ChatFormatting.BOLD);
    }

    public ChatBuilder italic() {
        return format(ChatFormatting.ITALIC);
    }

    public ChatBuilder underline() {
        return format(ChatFormatting.UNDERLINE);
    }

    /** Vanilla's run-command: the command is executed as if typed, on click. */
    public ChatBuilder runCommand(String command) {
        ensure();
        // A segment holds one click event, so the last runCommand, suggestCommand, openUrl or
        // copyToClipboard call on it wins.
        last.withStyle(s -> s.withClickEvent(new ClickEvent.RunCommand(command)));
        return this;
    }

    /** Vanilla's suggest-command: just puts the command into the chat box. */
    public ChatBuilder suggestCommand(String command) {
        ensure();
        last.withStyle(s -> s.withClickEvent(new ClickEvent.SuggestCommand(command)));
        return this;
    }

    /** Opens {@code url} in the player's own browser on click. */
    public ChatBuilder openUrl(String url) {
        ensure();
        // URI.create throws on a malformed url here, when the builder runs, not when the text is
        // clicked.
        last.withStyle(s -> s.withClickEvent(new ClickEvent.OpenUrl(URI.create(url))));
        return this;
    }

    /** Copies {@code text} to the player's own clipboard on click. */
    public ChatBuilder copyToClipboard(String text) {
        ensure();
        last.withStyle(s -> s.withClickEvent(new ClickEvent.CopyToClipboard(text)));
        return this;
    }

    /** Sets a plain-text hover tooltip. */
    public ChatBuilder hover(String text) {
        return hover(Component.literal(text));
    }

    public ChatBuilder hover(Component tooltip) {
        ensure();
        last.withStyle(s -> s.withHoverEvent(new HoverEvent.ShowText(tooltip)));
        return this;
    }

    /** Appends an already-built component verbatim (its own styling preserved). */
    public ChatBuilder append(Component c) {
        root.append(c);
        // Clearing last makes the next style call start a fresh empty segment. Without this it
        // would restyle the earlier text segment instead.
        last = null;
        return this;
    }

    /** Finishes the builder, returning the assembled (still-mutable) component. */
    public Component build() {
        // Returns the live root, so builder calls made after build still change the returned
        // component.
        return root;
    }

    /** Prints the assembled component to this player's own chat — sugar over
     * {@code ChatActions.printClient(build())}. */
    public void send() {
        // Prints root directly; each send prints the same component again.
        ChatActions.printClient(root);
    }

    /** Ensures {@link #last} is set — style calls before any {@link #text} just start from blank. */
    private void ensure() {
        // A style call before any text appends an empty segment and styles that. Later text gets
        // its own segment and does not inherit that style.
        if (last == null) text("");
    }
}
