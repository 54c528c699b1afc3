// Stand-in for Minecraft (not the real game): what clicking a piece of chat text does.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
    /** e.g. "run_command". */
    String action();

    /** The command, URL or text the action uses. */
    String value();

    record RunCommand(String command) implements ClickEvent {
        public String action() { return "run_command"; }
        public String value() { return command; }
    }

    record SuggestCommand(String command) implements ClickEvent {
        public String action() { return "suggest_command"; }
        public String value() { return command; }
    }

    record OpenUrl(URI uri) implements ClickEvent {
        public String action() { return "open_url"; }
        public String value() { return uri.toString(); }
    }

    record CopyToClipboard(String text) implements ClickEvent {
        public String action() { return "copy_to_clipboard"; }
        public String value() { return text; }
    }
}
