package com.cyrinix.hud;

import org.joml.Matrix3x2fStack;

/**
 * Per-element placement + size. Deliberately tiny so consuming mods can persist it in their own
 * config: when the editor closes, read {@link #getX()}, {@link #getY()}, {@link #getScale()} into
 * your config entries, and seed them back (via the constructor or setters) on launch.
 * Scale is BOUNDED ({@code 0.25}–{@code 4.0}) — enforced here so every editor respects the same
 * caps; position is never clamped.
 */
public final class HudTransform {
    /** Hard scale bounds. */
    public static final float MIN_SCALE = 0.25f;
    public static final float MAX_SCALE = 4.0f;

    /**
     * x and y are unbounded and may be negative or off-screen. Only the editor's drag clamps them.
     */
    private float x;
    private float y;
    private float scale;

    /** Construct with a seed position and scale (clamped). */
    public HudTransform(float x, float y, float scale) {
        this.x = x;
        this.y = y;
        // The seed scale is clamped but position is kept as given. For example, 10 becomes 4.0 and
        // 0 becomes 0.25.
        this.scale = clampScale(scale);
    }

    /** Construct with a seed position at scale 1.0. */
    public HudTransform(float x, float y) { this(x, y, 1.0f); }

    /** Apply this transform to {@code pose} (translate to (x,y), then scale). */
    public void applyTo(Matrix3x2fStack pose) {
        // Translating before scaling pivots the scale on (x,y). For example, with x = 6 and scale
        // 2, local x = 10 lands at 26.
        pose.translate(x, y);
        // At exactly 1.0 the scale call is skipped.
        if (scale != 1.0f) pose.scale(scale, scale);
    }

    /**
     * True if the SCREEN-space point {@code (mx, my)} is within this element's scaled rectangle of
     * footprint {@code width} x {@code height} (its local unscaled size).
     */
    public boolean contains(double mx, double my, int width, int height) {
        // Both the far and near edges count as inside. For example, x 6, width 150 and scale 1 hit
        // for mx 6 through 156.
        return mx >= x && my >= y
                && mx <= x + width * scale
                && my <= y + height * scale;
    }

    /** Screen-space left edge in GUI pixels. */
    public float screenX() { return x; }
    /** Screen-space top edge in GUI pixels. */
    public float screenY() { return y; }
    /** On-screen width of a local width {@code w} at the current scale. */
    public float screenWidth(int w) { return w * scale; }
    /** On-screen height of a local height {@code h} at the current scale. */
    public float screenHeight(int h) { return h * scale; }

    // ---- mutators used by the editor during a session ----
    /** Move to {@code x}/{@code y}. */
    public void moveTo(float newX, float newY) { this.x = newX; this.y = newY; }

    /** Bump scale by {@code delta}, clamped to the allowed range. */
    public void addScale(float delta) { this.scale = clampScale(scale + delta); }

    // ---- accessors ----

    /** The element's X translate in GUI pixels. */
    public float getX() { return x; }
    /** The element's Y translate in GUI pixels. */
    public float getY() { return y; }
    /** On-screen scale, clamped to {@code [}{@link #MIN_SCALE}{@code , }{@link #MAX_SCALE}{@code ]}. */
    public float getScale() { return scale; }

    /** {@code setX}/{@code setY} are unclamped; {@code setScale} clamps via {@link #clampScale}. */
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    /** Set scale, clamping to the bounds. */
    public void setScale(float scale) { this.scale = clampScale(scale); }

    private static float clampScale(float s) {
        // For example, 4.2 clamps to 4.0 and 0.1 clamps to 0.25.
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, s));
    }
}
