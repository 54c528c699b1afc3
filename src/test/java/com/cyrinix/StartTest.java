/*
 * Smoke-tests startup. The accessor mixin must be on key bindings, the playerapi command root must
 * be registered, and key events must reach KEY_INPUT. Locally handled commands must stay off the
 * server while other commands are sent, and a screenshot must produce a non-empty file.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.mixin.KeyBindingAccessor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void bootsWithMixinsAndCommands() throws Exception {
        Minecraft mc = TestGame.rejoin();
        assertTrue((Object) mc.options.keyAttack instanceof KeyBindingAccessor, "accessor mixin applied");
        assertNotNull(ClientCommandInternals.getDispatcher().getRoot().getChild("playerapi"));

        List<Integer> keys = new ArrayList<>();
        PlayerAPIEvents.KEY_INPUT.register((key, scancode, action, mods) -> keys.add(key));
        TestGame.play("key 71");
        // A bare "key" command presses and releases, so each key appears twice.
        assertEquals(List.of(71, 71), keys, "press and release reach KEY_INPUT through KeyboardInputMixin");

        String out = TestGame.play("/playerapi dismissupdate somemod", "/gamemode creative");
        assertTrue(out.contains("somemod"), out);
        // Lines marked "[send]" reach the server; /playerapi is handled on the client and never
        // sent.
        assertFalse(out.contains("[send] /playerapi"), out);
        assertTrue(out.contains("[send] /gamemode creative"), out);

        Path png = Files.createTempFile("hud", ".png");
        TestGame.play("screenshot " + png);
        assertTrue(Files.size(png) > 0);
    }
}
