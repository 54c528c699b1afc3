// Stand-in for Brigadier (not the real library): a command line that does not parse (unknown or incomplete command,
// bad argument), with the position it failed at.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() { return super.getMessage(); }

    /** The message followed by up to ten characters before the failure, e.g. {@code Unknown command at position 0: <--[HERE]}. */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return getRawMessage();
        int at = Math.min(cursor, input.length());
        return getRawMessage() + " at position " + cursor + ": "
                + (at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
    }
}
