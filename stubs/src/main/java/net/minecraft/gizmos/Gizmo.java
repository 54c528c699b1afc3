// Stand-in for Minecraft (not the real game): one shape drawn in the world this tick, kept as a readable description.
package net.minecraft.gizmos;

public class Gizmo {
    private final String kind;
    private final String description;
    private boolean alwaysOnTop;

    public Gizmo(String kind, String description) {
        this.kind = kind;
        this.description = description;
    }

    /** Draw it through walls. */
    public Gizmo setAlwaysOnTop() {
        alwaysOnTop = true;
        return this;
    }

    /** "line", "cuboid" or "text". */
    public String kind() { return kind; }

    /** e.g. "line (1.00, 64.00, 2.00) -> (1.00, 68.00, 2.00) color=#FF55FFFF width=3.0 on-top". */
    @Override public String toString() { return kind + " " + description + (alwaysOnTop ? " on-top" : ""); }
}
