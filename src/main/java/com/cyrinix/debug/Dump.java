package com.cyrinix.debug;

import java.util.LinkedHashMap;
import java.util.Map;

/// Text-dump formatting for the inspection commands/hotkeys. Escapes hidden and private-use-area
/// characters visibly so a visually-empty label can never be mis-read as "no label".
public final class Dump
{

    private Dump()
    {
    }

    /// Escape every codepoint outside printable ASCII (space through '~').
    public static String escaped(String s)
    {
        // Null gives "", unlike describe, which reports "(no text)".
        if (s == null) return "";
        StringBuilder out = new StringBuilder(s.length());
        s.codePoints().forEach(cp ->
        {
            if (cp >= 0x20 && cp <= 0x7E) out.appendCodePoint(cp);
            else out.append(cp <= 0xFFFF ? String.format("\\u%04X", cp) : String.format("\\U%06X", cp));
        });
        return out.toString();
    }

    /// Three-part description of a string: plain text, an escaped line showing every non-ASCII
    /// codepoint, and a non-ASCII map listing each such codepoint and flagging private-use ones.
    public static String describe(String s)
    {
        if (s == null || s.isEmpty()) return "  (no text)\n";

        StringBuilder esc = new StringBuilder();
        // Insertion order keeps the order of first appearance. putIfAbsent lists a repeated
        // codepoint only once.
        Map<Integer, String> special = new LinkedHashMap<>();
        s.codePoints().forEach(cp ->
        {
            if (cp >= 0x20 && cp <= 0x7E) esc.appendCodePoint(cp);
            else
            {
                esc.append(cp <= 0xFFFF ? String.format("\\u%04X", cp) : String.format("\\U%06X", cp));
                special.putIfAbsent(cp, pua(cp));
            }
        });

        StringBuilder map = new StringBuilder();
        for (var en : special.entrySet())
        {
            int cp = en.getKey();
            map.append("\n      ")
                    .append(cp <= 0xFFFF ? String.format("U+%04X", cp) : String.format("U+%06X", cp))
                    .append(" '").appendCodePoint(cp).append("'")
                    .append(en.getValue());
        }

        return "  plain:   " + s + "\n"
                + "  escaped: " + esc + "\n"
                + "  non-ASCII:" + (special.isEmpty() ? " (none)" : map) + "\n";
    }

    /// " [PRIVATE-USE — likely a custom pack icon]" if `cp` is in a private-use area, else "".
    private static String pua(int cp)
    {
        // These are the BMP private-use block plus planes 15 and 16. The last two codepoints of
        // each plane are excluded.
        boolean isPua = (cp >= 0xE000 && cp <= 0xF8FF)
                || (cp >= 0xF0000 && cp <= 0xFFFFD)
                || (cp >= 0x100000 && cp <= 0x10FFFD);
        return isPua ? "   [PRIVATE-USE — likely a custom pack icon]" : "";
    }
}
