// Stand-in for Minecraft's client (not the real game): one typed character (a Unicode code point) for a screen.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
    public String codepointAsString() {
        return Character.toString(codepoint);
    }
}
