// Stand-in for Minecraft's client (not the real game): the player this client controls. Each tick it reads its
// keyboard input and takes one plain movement step: along the ground in the direction of the move vector turned by
// the yaw (walk 0.2165, sprint 0.2806, sneak 0.065 blocks per tick), up a one-block step while jumping into it,
// stopped by solid blocks, falling while nothing solid is under its 0.6-wide footprint. System messages go to the chat.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public static final double WALK = 0.2165, SPRINT = 0.2806, SNEAK = 0.065, HALF_WIDTH = 0.3, HEIGHT = 1.8;

    private final Minecraft minecraft;
    public ClientInput input;
    private double fallSpeed;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
        this.input = new KeyboardInput(minecraft.options);
    }

    @Override
    public void sendSystemMessage(Component message) {
        minecraft.gui.hud.getChat().addClientSystemMessage(message);
    }

    /** Tells the server the open container is closed, falls back to the inventory menu and closes the screen. */
    @Override
    public void closeContainer() {
        System.out.println("[send] container_close " + containerMenu.containerId);
        super.closeContainer();
        minecraft.gui.setScreen(null);
    }

    @Override
    public void tick() {
        input.tick();
        move();
    }

    private void move() {
        Input keys = input.keyPresses;
        Vec2 mv = input.getMoveVector();
        boolean sneak = keys.shift(), sprint = keys.sprint() && mv.y > 0 && !sneak;
        setShiftKeyDown(sneak);
        if (getPose() == Pose.STANDING || getPose() == Pose.CROUCHING) setPose(sneak ? Pose.CROUCHING : Pose.STANDING);
        setSprinting(sprint);
        double speed = sneak ? SNEAK : sprint ? SPRINT : WALK;
        double yaw = Math.toRadians(getYRot());
        double dx = (mv.x * Math.cos(yaw) - mv.y * Math.sin(yaw)) * speed;
        double dz = (mv.x * Math.sin(yaw) + mv.y * Math.cos(yaw)) * speed;
        double x0 = getX(), y0 = getY(), z0 = getZ();
        double x = x0, y = y0, z = z0;
        boolean climb = keys.jump() && onGround();
        // One axis at a time, so the player slides along a wall.
        if (dx != 0) {
            double nx = x + dx, probe = nx + Math.signum(dx) * HALF_WIDTH;
            if (free(probe, y, z)) x = nx;
            else if (climb && free(probe, Math.floor(y) + 1, z)) { x = nx; y = Math.floor(y) + 1; climb = false; }
        }
        if (dz != 0) {
            double nz = z + dz, probe = nz + Math.signum(dz) * HALF_WIDTH;
            if (free(x, y, probe)) z = nz;
            else if (climb && free(x, Math.floor(y) + 1, probe)) { z = nz; y = Math.floor(y) + 1; }
        }
        boolean ground = Math.abs(y - Math.rint(y)) < 1e-6 && underFoot(x, Math.rint(y) - 1, z);
        if (ground) {
            y = Math.rint(y);
            fallSpeed = 0;
            fallDistance = 0;
        } else {
            fallSpeed = Math.min(fallSpeed + 0.08, 1.0);
            double ny = y - fallSpeed;
            if (underFoot(x, Math.floor(ny), z)) {
                ny = Math.floor(ny) + 1;
                ground = true;
                fallSpeed = 0;
            }
            fallDistance = ground ? 0 : fallDistance + (y - ny);
            y = ny;
        }
        setPos(x, y, z);
        setDeltaMovement(new Vec3(x - x0, y - y0, z - z0));
        setOnGround(ground);
    }

    /** No solid block in the cells a 1.8-high body at feet height {@code y} fills. */
    private boolean free(double x, double y, double z) {
        for (double cy = Math.floor(y); cy < y + HEIGHT; cy++) if (solid(x, cy, z)) return false;
        return true;
    }

    /** A solid block in layer {@code y} under any corner of the player's 0.6-wide footprint. */
    private boolean underFoot(double x, double y, double z) {
        return solid(x - HALF_WIDTH, y, z - HALF_WIDTH) || solid(x + HALF_WIDTH, y, z - HALF_WIDTH)
                || solid(x - HALF_WIDTH, y, z + HALF_WIDTH) || solid(x + HALF_WIDTH, y, z + HALF_WIDTH);
    }

    private boolean solid(double x, double y, double z) {
        ClientLevel level = minecraft.level;
        BlockPos pos = BlockPos.containing(x, y, z);
        return level != null && !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }
}
