// Stand-in for Minecraft's client (not the real game): the game's own key bindings (GLFW key codes; attack and use on
// the left and right mouse buttons).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class Options {
    private static final KeyMapping.Category MOVEMENT = category("movement");
    private static final KeyMapping.Category GAMEPLAY = category("gameplay");

    public final KeyMapping keyUp = key("key.forward", 87, MOVEMENT);     // W
    public final KeyMapping keyLeft = key("key.left", 65, MOVEMENT);      // A
    public final KeyMapping keyDown = key("key.back", 83, MOVEMENT);      // S
    public final KeyMapping keyRight = key("key.right", 68, MOVEMENT);    // D
    public final KeyMapping keyJump = key("key.jump", 32, MOVEMENT);      // Space
    public final KeyMapping keyShift = key("key.sneak", 340, MOVEMENT);   // Left Shift
    public final KeyMapping keySprint = key("key.sprint", 341, MOVEMENT); // Left Control
    public final KeyMapping keyAttack =
            new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, GAMEPLAY);
    public final KeyMapping keyUse =
            new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, GAMEPLAY);

    private static KeyMapping.Category category(String path) {
        return KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", path));
    }

    private static KeyMapping key(String name, int glfwKey, KeyMapping.Category category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, glfwKey, category);
    }
}
