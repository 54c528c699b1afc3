/*
 * A sample client mod that registers one /chatdemo command and dispatches on its first word to
 * PlayerAPI chat, title, action bar, progress-notice and DataStore calls. Words after the first
 * are joined into a single text, and the title cases split that text at the first pipe. A missing
 * or unknown first word prints the usage line.
 */
package com.example.chatdemo;

import com.cyrinix.ChatActions;
import com.cyrinix.ChatBuilder;
import com.cyrinix.Commands;
import com.cyrinix.DisplayActions;
import com.cyrinix.Notify;
import com.cyrinix.util.DataStore;

import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * A tiny second mod that talks to the player through PlayerAPI the way any mod would:
 * {@code /chatdemo say|cmd <text>}, {@code link}, {@code title <title>|<subtitle>},
 * {@code titletimed <in> <stay> <out> <title>|<subtitle>}, {@code actionbar <text>},
 * {@code progress <text>}, {@code hide}, and a note kept with DataStore:
 * {@code save <text>}, {@code load}, {@code delete}.
 */
public final class ChatDemo implements ClientModInitializer {
    /**
     * Path of the note file, resolved through DataStore.configPath, so save, load and delete all
     * act on the same file.
     */
    private static final String NOTE = "chatdemo/note.json";

    /** What {@code save} stores. */
    static final class Note {
        String text;
    }

    @Override
    public void onInitializeClient() {
        Commands.register("chatdemo", args -> {
            // Joins every word after the first, so "say hi there" gives "hi there"; with no words
            // the range is 0 to 0 and the text is empty.
            String rest = String.join(" ", Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
            switch (args.length > 0 ? args[0] : "") {
                case "say" -> ChatActions.sendChat(rest);
                case "cmd" -> ChatActions.sendCommand(rest);
                case "link" -> ChatBuilder.create().bold().text("Go ").text("[spawn]").color(ChatFormatting.GOLD)
                        .runCommand("/spawn").hover("Teleport").text(" [wiki]").openUrl("https://example.com/wiki")
                        .text(" [copy]").copyToClipboard("seed 42").text(" [msg]").suggestCommand("/msg ")
                        .append(Component.literal(" (end)")).send();
                case "title" -> {
                    // A limit of 2 splits only at the first pipe: "A|B|C" gives title "A" and
                    // subtitle "B|C", and text with no pipe gets an empty subtitle.
                    String[] t = rest.split("\\|", 2);
                    DisplayActions.showTitle(t[0], t.length > 1 ? t[1] : "");
                }
                case "titletimed" -> {
                    // Words 1 to 3 are the three timings and the title text starts at word 4. With
                    // fewer than four words copyOfRange throws, and a timing that is not an
                    // integer makes parseInt throw.
                    String[] t = String.join(" ", Arrays.copyOfRange(args, 4, args.length)).split("\\|", 2);
                    DisplayActions.showTitle(t[0], t.length > 1 ? t[1] : "", Integer.parseInt(args[1]),
                            Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                }
                case "actionbar" -> DisplayActions.showActionBar(rest);
                // Progress updates and hide both use the key "chatdemo", so hide acts on the
                // notice that progress shows.
                case "progress" -> Notify.update("chatdemo", "Download", rest);
                case "hide" -> Notify.hide("chatdemo");
                case "save" -> {
                    Note n = new Note();
                    n.text = rest;
                    // Prints the value DataStore.save returns, followed by the file path.
                    ChatActions.printClient("[chatdemo] saved " + DataStore.save(n, NOTE) + " at " + DataStore.configPath(NOTE));
                }
                case "load" -> {
                    // load gives null when no note is stored, and the message then reads "none".
                    Note n = DataStore.load(Note.class, NOTE);
                    ChatActions.printClient("[chatdemo] note: " + (n == null ? "none" : n.text));
                }
                // Reports the result of delete and then whether the file still exists.
                case "delete" -> ChatActions.printClient("[chatdemo] deleted " + DataStore.delete(NOTE)
                        + ", exists " + DataStore.exists(NOTE));
                default -> ChatActions.printClient("Usage: /chatdemo say|cmd|link|title|titletimed|actionbar|progress|hide|save|load|delete");
            }
        });
    }
}
