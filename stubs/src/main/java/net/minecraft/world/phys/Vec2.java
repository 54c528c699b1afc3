// Stand-in for Minecraft (not the real game): an immutable 2D vector of floats.
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0f, 0f);

    public final float x, y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float length() { return (float) Math.sqrt(x * x + y * y); }

    /** Unit vector in the same direction; ZERO for a (near) zero vector. */
    public Vec2 normalized() {
        float len = length();
        return len < 1.0E-4f ? ZERO : new Vec2(x / len, y / len);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Vec2 v && Float.compare(v.x, x) == 0 && Float.compare(v.y, y) == 0;
    }

    @Override public int hashCode() { return Float.hashCode(x) * 31 + Float.hashCode(y); }

    @Override public String toString() { return "(" + x + ", " + y + ")"; }
}
