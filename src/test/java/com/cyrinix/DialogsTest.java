/*
 * Opens confirm and prompt dialogs, through the /papidialog command or by direct calls, and checks
 * which screens appear and what the callbacks post to chat. Accepting the command's confirm opens
 * a prompt prefilled with "hello". The "[screen]" and "[chat]" lines that play returns show the
 * order of these steps.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.gui.PromptScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

class DialogsTest {
    // Pointer positions on the 427x240 GUI: the confirm's Yes, the prompt's OK and Cancel.
    private static final String[] YES = {"mouse 160 140", "click 0", "click 0 release"};
    /**
     * These only move the pointer; each use is followed by "click 0".
     */
    private static final String OK = "mouse 160 150", CANCEL = "mouse 260 150";

    private static String dialog(String... lines) {
        // Every run first opens the command's confirm dialog and lets one tick pass.
        List<String> all = new ArrayList<>(List.of("/papidialog", "tick"));
        all.addAll(List.of(lines));
        return TestGame.play(all.toArray(String[]::new));
    }

    @Test
    void papidialogConfirmThenPromptSubmitsTypedText() {
        Minecraft mc = TestGame.rejoin();
        String out = dialog(YES[0], YES[1], YES[2]);
        // The confirm closes to no screen before its callback opens the prompt.
        assertTrue(out.contains("[screen] ConfirmScreen\n[screen] none\n[screen] PromptScreen\n"), out);
        assertInstanceOf(PromptScreen.class, mc.gui.screen(), "the callback's own screen stays open");
        // Types " world" after the prefilled text, then Enter submits.
        out = TestGame.play("char  world", "key 257");
        assertTrue(out.endsWith("[screen] none\n[chat] §a[dialog] you typed: hello world\n"), out);
        assertNull(mc.gui.screen());
    }

    @Test
    void buttonsEnterAndEscapeAnswer() {
        TestGame.rejoin();
        assertTrue(dialog("key 256").endsWith("[chat] §7[dialog] confirm declined\n"));
        assertTrue(dialog(YES[0], YES[1], YES[2], "key 256").endsWith("[chat] §7[dialog] prompt cancelled\n"));
        assertTrue(dialog(YES[0], YES[1], YES[2], CANCEL, "click 0").endsWith("[chat] §7[dialog] prompt cancelled\n"));
        assertTrue(dialog(YES[0], YES[1], YES[2], OK, "click 0").endsWith("[chat] §a[dialog] you typed: hello\n"));
        // Backspace removes the last letter of "hello"; key 335 also submits.
        assertTrue(dialog(YES[0], YES[1], YES[2], "key 259", "key 335").endsWith("[chat] §a[dialog] you typed: hell\n"));
        // Releases the button that the last press left held down.
        TestGame.play("click 0 release");
    }

    @Test
    void parentScreenBackBeforeEachCallback() {
        Minecraft mc = TestGame.rejoin();
        // A prompt stands in as the parent screen; its own callbacks never run.
        Screen parent = new PromptScreen(null, "Parent", "", "", null, null);
        mc.gui.setScreen(parent);
        List<Screen> seen = new ArrayList<>();
        try {
            // Escape answers the confirm with its second callback.
            Dialogs.confirm("C", "m", () -> seen.add(mc.gui.screen()), () -> seen.add(mc.gui.screen()));
            TestGame.play("key 256");
            Dialogs.prompt("P", "m", v -> seen.add(mc.gui.screen()));
            TestGame.play("key 257");
            // With no callback given, Escape must still put the parent back.
            Dialogs.confirm("C", "m", null);
            TestGame.play("key 256");
            // Both callbacks that ran already saw the parent restored.
            assertEquals(List.of(parent, parent), seen);
            assertSame(parent, mc.gui.screen(), "no callback still restores the parent");
        } finally {
            mc.gui.setScreen(null);
        }
    }
}
