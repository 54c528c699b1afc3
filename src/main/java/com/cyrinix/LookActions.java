package com.cyrinix;

import com.cyrinix.util.MathUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Head rotation (yaw / pitch). Sets the client-side rotation values directly,
 * which is what the crosshair reads from. Vanilla will continue to apply those
 * rotations until something else changes them.
 */
public final class LookActions {
    private LookActions() {}

    public static void setYaw(float yaw) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        player.setYRot(yaw);
    }

    public static void setPitch(float pitch) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        // Pitch is clamped to -90..90, straight up to straight down. Yaw is stored unclamped.
        player.setXRot(Math.max(-90.0f, Math.min(90.0f, pitch)));
    }

    public static void lookAt(double x, double y, double z) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        double dx = x - player.getX();
        // Aims from eye height for the current pose, so sneaking lowers the origin.
        double dy = y - (player.getY() + player.getEyeHeight(player.getPose()));
        double dz = z - player.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // atan2 measures from +X, and subtracting 90 makes yaw 0 face +Z. For a target straight
        // along +Z (dx=0, dz=1), atan2 gives 90 and yaw is 0.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        // Negated so a target above the eyes gives a negative pitch, which looks up. dist is
        // horizontal only, so a target directly overhead gives -90.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, dist));
        player.setYRot(yaw);
        player.setXRot(Math.max(-90.0f, Math.min(90.0f, pitch)));
    }

    /** Look at the center of a block. */
    public static void lookAtBlock(int x, int y, int z) {
        lookAt(x + 0.5, y + 0.5, z + 0.5);
    }

    /** Look at the center of a block. */
    public static void lookAtBlock(BlockPos pos) {
        lookAt(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    /**
     * Look at a specific face of a block (e.g. the top of the block).
     */
    public static void lookAtBlock(int x, int y, int z, Direction face) {
        // Each step is -1, 0 or 1, which moves the target half a block from the center onto the
        // face. UP gives y + 1.0.
        double tx = x + 0.5 + face.getStepX() * 0.5;
        double ty = y + 0.5 + face.getStepY() * 0.5;
        double tz = z + 0.5 + face.getStepZ() * 0.5;
        lookAt(tx, ty, tz);
    }

    /** Overload with BlockPos for the face variant. */
    public static void lookAtBlock(BlockPos pos, Direction face) {
        lookAtBlock(pos.getX(), pos.getY(), pos.getZ(), face);
    }

    /** Look at a specific offset inside a block, in block-local coordinates. */
    public static void lookAtBlock(int x, int y, int z, double xOffset, double yOffset, double zOffset) {
        // Offsets are added to the block corner, not its center. Offsets of 0.5, 0.5, 0.5 match
        // lookAtBlock(x, y, z).
        lookAt(x + xOffset, y + yOffset, z + zOffset);
    }

    /** Snap yaw to the nearest 90° cardinal direction. Pitch is left untouched. */
    public static void snapToNearestCardinal() {
        LocalPlayer player = Minecraft.getInstance().player; if (player == null) return;
        float yaw = player.getYRot();
        // The result is not wrapped, so yaw 400 becomes 360 rather than 0 and the view does not
        // turn the long way round.
        float snapped = Math.round(yaw / 90f) * 90f;
        player.setYRot(snapped);
    }

    /** Current snapped yaw direction as: 0=South, 90=West, 180=North, 270=East. */
    public static int getSnappedYaw() {
        LocalPlayer player = Minecraft.getInstance().player; if (player == null) return 0;
        // The double modulo wraps negatives into 0-360: -100 becomes 260, which then rounds to
        // 270.
        float yaw = ((player.getYRot() % 360) + 360) % 360;
        // The final % 360 folds 360 back to 0, so 359 rounds to 360 and returns 0.
        return (((int) Math.round(yaw / 90.0)) * 90) % 360;
    }

    /**
     * Rotate the view toward (x, y, z) over {@code ticks} ticks, spreading
     * yaw + pitch interpolation across the schedule instead of an instant snap.
     */
    public static void smoothLookAt(double x, double y, double z, int ticks) {
        if (ticks <= 1) { lookAt(x, y, z); return; }
        LocalPlayer p = Minecraft.getInstance().player; if (p == null) return;
        // The target angles use the position at call time. Moving during the schedule does not
        // re-aim.
        double eyeY = p.getY() + p.getEyeHeight(p.getPose());
        float targetYaw = MathUtil.yawTo(p.getX(), p.getZ(), x, z);
        float targetPitch = MathUtil.pitchTo(p.getX(), eyeY, p.getZ(), x, y, z);
        smoothLookAngles(targetYaw, targetPitch, ticks);
    }

    /** Smoothly interpolate yaw + pitch over a number of ticks via {@link Scheduler}. */
    public static void smoothLookAngles(float targetYaw, float targetPitch, int ticks) {
        // startYaw and startPitch are captured once. Mouse movement during the schedule is
        // overwritten by the remaining steps.
        LocalPlayer p = Minecraft.getInstance().player; if (p == null || ticks <= 0) return;
        float startYaw = p.getYRot();
        float startPitch = p.getXRot();
        float dYaw = MathUtil.angleDiff(startYaw, targetYaw);
        float dPitch = MathUtil.clampPitch(targetPitch) - startPitch;
        for (int i = 1; i <= ticks; i++) {
            // t runs from 1/ticks to 1, so the step at delay ticks lands exactly on the target.
            // With ticks=4 the steps are 25%, 50%, 75% and 100%.
            final float t = (float) i / ticks;
            Scheduler.schedule(i, () -> {
                setYaw(startYaw + dYaw * t);
                setPitch(MathUtil.clampPitch(startPitch + dPitch * t));
            });
        }
    }
}
