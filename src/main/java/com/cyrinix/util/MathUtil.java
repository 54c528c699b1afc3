package com.cyrinix.util;

/**
 * Angle and distance helpers in Minecraft's rotation convention, the same one
 * {@code LookActions.lookAt} uses: yaw 0 faces +Z (south), -90 faces +X (east), 90 faces -X
 * (west) and ±180 faces -Z (north); pitch -90 looks straight up and 90 straight down.
 */
public final class MathUtil {
    private MathUtil() {}

    /** Yaw that faces from {@code (fromX, fromZ)} towards {@code (toX, toZ)}, in [-180, 180). */
    public static float yawTo(double fromX, double fromZ, double toX, double toZ) {
        // atan2 measures from +X; subtracting 90 turns that into yaw 0 = +Z, as in lookAt.
        return wrapDegrees((float) Math.toDegrees(Math.atan2(toZ - fromZ, toX - fromX)) - 90.0f);
    }

    /** Pitch that looks from the first point at the second: negative when the target is above. */
    public static float pitchTo(double fromX, double fromY, double fromZ, double toX, double toY, double toZ) {
        double horizontal = horizontalDistance(fromX, fromZ, toX, toZ);
        return (float) -Math.toDegrees(Math.atan2(toY - fromY, horizontal));
    }

    /**
     * Shortest signed turn from {@code from} to {@code to}, in [-180, 180). For example
     * {@code angleDiff(170, -170)} is 20, not -340.
     */
    public static float angleDiff(float from, float to) {
        return wrapDegrees(to - from);
    }

    /**
     * Turns {@code current} towards {@code target} the short way round by at most {@code maxStep}
     * degrees. The result is not wrapped, so a yaw keeps turning smoothly past ±180.
     */
    public static float approachAngle(float current, float target, float maxStep) {
        float diff = angleDiff(current, target);
        return current + Math.max(-maxStep, Math.min(maxStep, diff));
    }

    /** Folds any angle into [-180, 180): 190 becomes -170 and 180 becomes -180. */
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0f;
        if (d >= 180.0f) d -= 360.0f;
        if (d < -180.0f) d += 360.0f;
        return d;
    }

    /** Clamps a pitch to -90..90 (straight up to straight down). */
    public static float clampPitch(float pitch) {
        return Math.max(-90.0f, Math.min(90.0f, pitch));
    }

    /** Straight-line distance between two points. */
    public static double distance(double x1, double y1, double z1, double x2, double y2, double z2) {
        double dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Distance between two points on the XZ plane, ignoring height. */
    public static double horizontalDistance(double x1, double z1, double x2, double z2) {
        double dx = x2 - x1, dz = z2 - z1;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
