/*
 * Checks chat, toast and title calls through the lines the game prints ("[chat]", "[send]",
 * "[toast]", "[title]"), captured from standard output. Each test rejoins first, so every test
 * starts from a connected session.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class ChatTest {

    /** What {@code r} printed (the library calls another mod would make, outside any input line). */
    private static String out(Runnable r) {
        // These calls print directly rather than through TestGame.play, so their output has to be
        // captured.
        return ActionsTest.capture(false, r);
    }

    private static void printSendAndCommand() {
        ChatActions.printClient("hi");
        ChatActions.sendChat("hello");
        ChatActions.sendCommand("gamemode creative");
    }

    @Test
    void printsLocallySendsChatAndCommandsDroppedWhenOffline() {
        TestGame.rejoin();
        // A local print, a chat line and a command (sent with a leading slash) each print one
        // line.
        assertEquals("[chat] hi\n[send] hello\n[send] /gamemode creative\n", out(ChatTest::printSendAndCommand));
        TestGame.play("leave");
        try {
            // Once the player has left, all three calls are dropped: nothing is shown locally and
            // nothing is sent.
            assertEquals("", out(ChatTest::printSendAndCommand));
        } finally {
            // Rejoining in finally keeps later tests from starting offline if the assertion fails.
            TestGame.rejoin();
        }
    }

    @Test
    void builderStylesOnlyTheLastSegment() {
        TestGame.rejoin();
        // Style calls apply to the latest segment only. bold before any text and italic after
        // append each style a fresh empty segment, so neither affects the expected text. The later
        // suggestCommand replaces runCommand on the same segment.
        ChatBuilder b = ChatBuilder.create().bold().text("Go ").text("[spawn]").color(ChatFormatting.GOLD).underline()
                .runCommand("/home").suggestCommand("/spawn").hover("Teleport")
                .text(" [wiki]").openUrl("https://example.com/w").text(" [copy]").copyToClipboard("42")
                .append(Component.literal("!").withStyle(ChatFormatting.RED)).italic().text("?");
        assertEquals("[chat] Go [spawn]{gold,underlined,click=suggest_command:/spawn,hover=\"Teleport\"}"
                + " [wiki]{click=open_url:https://example.com/w} [copy]{click=copy_to_clipboard:42}!{red}?\n", out(b::send));
        // A style before any text, or after append, styles a fresh empty segment, not the text around it.
        List<Component> parts = b.build().getSiblings();
        assertEquals("bold", parts.get(0).getStyle() + parts.get(0).getString());
        assertEquals("italic", parts.get(parts.size() - 2).getStyle() + parts.get(parts.size() - 2).getString());
        Component built = b.build();
        b.text(" more");
        // build returns the live root, so text appended afterwards shows up in an earlier result.
        assertTrue(built.getString().endsWith("? more"), "build returns the live root");
        // A string that is not a URL is rejected immediately with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ChatBuilder.create().openUrl("not a url"));
    }

    @Test
    void toastsShowReplaceByKeyAndHide() {
        Minecraft mc = TestGame.rejoin();
        Map<SystemToast.SystemToastId, SystemToast> visible = mc.gui.toastManager().visible;
        int before = visible.size();
        // With no arguments /papitoast shows its default message; otherwise the words are joined
        // with single spaces.
        assertEquals("[toast] §bPlayerAPI - This is a PlayerAPI toast.\n[toast] §bPlayerAPI - hi there\n",
                TestGame.play("/papitoast", "/papitoast hi   there"));
        assertEquals("[toast] Solo\n[toast] Solo\n", out(() -> {
            // A blank second line is left off, so both forms print the same toast.
            Notify.toast("Solo", "");
            Notify.toast("Solo");
        }));
        assertEquals("[toast] Job - 1%\n[toast] Job - 50%\n[toast] Other\n", out(() -> {
            Notify.update("chattest", "Job", "1%");
            Notify.update("chattest", "Job", "50%");
            Notify.update("chattest2", "Other", null);
        }));
        // Two /papitoast toasts, two Solo toasts and one toast per key add 6. The second "Job"
        // update replaced its first toast rather than adding one.
        assertEquals(before + 6, visible.size(), "plain toasts add up, a key replaces its own toast");
        assertEquals("[toast] hide Job\n[toast] hide Other\n", out(() -> {
            Notify.hide("chattest");
            Notify.hide("chattest");
            // Hiding prints only for a key that still has a toast; a repeated or unknown key is
            // silent.
            Notify.hide("never shown");
            Notify.hide("chattest2");
        }));
        assertEquals(before + 4, visible.size());
    }

    @Test
    void titlesBlankPartsEmptyTimingsThenActionBar() {
        TestGame.rejoin();
        // The five-argument form sends its timings first, and blank parts go out as empty text.
        // The two-argument form sends default timings 10 70 20 after its text, and the action bar
        // is sent on its own.
        assertEquals("[title] times: 5 40 5\n[title] title: Big\n[title] subtitle: \n"
                + "[title] title: \n[title] subtitle: Sub\n[title] times: 10 70 20\n[title] actionbar: low hp\n", out(() -> {
            DisplayActions.showTitle("Big", " ", 5, 40, 5);
            DisplayActions.showTitle("  ", "Sub");
            DisplayActions.showActionBar("low hp");
        }));
    }
}
