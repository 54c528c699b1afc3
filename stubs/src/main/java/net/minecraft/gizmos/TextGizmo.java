// Stand-in for Minecraft (not the real game): text drawn in the world; only its Style is used.
package net.minecraft.gizmos;

public final class TextGizmo {
    private TextGizmo() {}

    /** Colour (ARGB) and whether the text is centred on its point. */
    public static final class Style {
        private final int color;
        private final boolean centered;

        private Style(int color, boolean centered) {
            this.color = color;
            this.centered = centered;
        }

        public static Style forColorAndCentered(int argb) { return new Style(argb, true); }

        public int color() { return color; }
        public boolean centered() { return centered; }

        @Override public String toString() { return "color=" + Gizmos.argb(color) + (centered ? " centered" : ""); }
    }
}
