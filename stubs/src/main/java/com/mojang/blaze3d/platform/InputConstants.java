// Stand-in for Minecraft (not the real game): input kinds (keyboard key, scancode, mouse button) and key values.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /** A key or button: its kind and GLFW code (-1 for none). */
    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() { return type; }

        public int getValue() { return value; }

        @Override public String toString() { return type + ":" + value; }
    }

    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);
}
