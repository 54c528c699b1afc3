// Stand-in for Minecraft (not the real game): one score line of an objective: owner, value, optional display text and
// number format. Owners starting with '#' are hidden.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

public record PlayerScoreEntry(String owner, int value, Component display, NumberFormat numberFormatOverride) {
    public boolean isHidden() { return owner.startsWith("#"); }

    /** The display text, else the owner as text. */
    public Component ownerName() { return display != null ? display : Component.literal(owner); }
}
