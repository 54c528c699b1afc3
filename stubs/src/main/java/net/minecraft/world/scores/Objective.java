// Stand-in for Minecraft (not the real game): a scoreboard objective: name, display name, optional number format.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

public class Objective {
    private final String name;
    private Component displayName;
    private NumberFormat numberFormat;

    public Objective(String name, Component displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() { return name; }
    public Component getDisplayName() { return displayName; }
    public void setDisplayName(Component displayName) { this.displayName = displayName; }
    /** How its scores are shown, or null for plain numbers. */
    public NumberFormat numberFormat() { return numberFormat; }
    public void setNumberFormat(NumberFormat format) { numberFormat = format; }

    @Override public String toString() { return name + " \"" + displayName.getString() + "\""; }
}
