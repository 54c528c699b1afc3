// Stand-in for Minecraft's client (not the real game): the local player's movement input of this tick: which
// movement keys are held, and the move vector (x = strafe, left positive; y = forward).
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public Input keyPresses = new Input(false, false, false, false, false, false, false);
    protected Vec2 moveVector = Vec2.ZERO;

    public Vec2 getMoveVector() { return moveVector; }

    public void tick() {}
}
