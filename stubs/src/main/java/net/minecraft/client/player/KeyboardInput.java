// Stand-in for Minecraft's client (not the real game): reads the movement key bindings into the player's input
// once per tick.
package net.minecraft.client.player;

import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class KeyboardInput extends ClientInput {
    private final Options options;

    public KeyboardInput(Options options) {
        this.options = options;
    }

    @Override
    public void tick() {
        boolean fwd = options.keyUp.isDown(), back = options.keyDown.isDown();
        boolean left = options.keyLeft.isDown(), right = options.keyRight.isDown();
        keyPresses = new Input(fwd, back, left, right,
                options.keyJump.isDown(), options.keyShift.isDown(), options.keySprint.isDown());
        float forward = fwd == back ? 0 : fwd ? 1 : -1;
        float strafe = left == right ? 0 : left ? 1 : -1;
        moveVector = forward == 0 && strafe == 0 ? Vec2.ZERO : new Vec2(strafe, forward).normalized();
    }
}
