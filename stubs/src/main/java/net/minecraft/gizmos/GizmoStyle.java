// Stand-in for Minecraft (not the real game): how a gizmo box is drawn: outline colour and width, fill colour (ARGB).
package net.minecraft.gizmos;

public final class GizmoStyle {
    private final Integer stroke;
    private final float strokeWidth;
    private final Integer fill;

    private GizmoStyle(Integer stroke, float strokeWidth, Integer fill) {
        this.stroke = stroke;
        this.strokeWidth = strokeWidth;
        this.fill = fill;
    }

    public static GizmoStyle fill(int argb) { return new GizmoStyle(null, 0f, argb); }

    public static GizmoStyle stroke(int argb, float width) { return new GizmoStyle(argb, width, null); }

    public static GizmoStyle strokeAndFill(int strokeArgb, float width, int fillArgb) { return new GizmoStyle(strokeArgb, width, fillArgb); }

    /** Outline colour, or null for none. */
    public Integer stroke() { return stroke; }
    public float strokeWidth() { return strokeWidth; }
    /** Fill colour, or null for none. */
    public Integer fill() { return fill; }

    /** e.g. "stroke=#FF00FF00/2.0 fill=#4000FF00". */
    @Override public String toString() {
        String s = stroke == null ? "" : "stroke=" + Gizmos.argb(stroke) + "/" + strokeWidth;
        String f = fill == null ? "" : "fill=" + Gizmos.argb(fill);
        return s.isEmpty() ? f : f.isEmpty() ? s : s + " " + f;
    }
}
