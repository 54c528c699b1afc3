// Stand-in for Minecraft (not the real game): a scoreboard team: members, colour, and the prefix/suffix put around
// its members' names.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam {
    private final String name;
    private Component displayName;
    private Component prefix = Component.empty();
    private Component suffix = Component.empty();
    private ChatFormatting color = ChatFormatting.RESET;
    final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(String name) {
        this.name = name;
        this.displayName = Component.literal(name);
    }

    public String getName() { return name; }
    public Component getDisplayName() { return displayName; }
    public void setDisplayName(Component c) { displayName = c; }
    public Component getPlayerPrefix() { return prefix; }
    public void setPlayerPrefix(Component c) { prefix = c == null ? Component.empty() : c; }
    public Component getPlayerSuffix() { return suffix; }
    public void setPlayerSuffix(Component c) { suffix = c == null ? Component.empty() : c; }
    public ChatFormatting getColor() { return color; }
    public void setColor(ChatFormatting c) { color = c; }
    public Collection<String> getPlayers() { return Collections.unmodifiableSet(players); }

    /** prefix + name (in the team colour) + suffix; just a copy of the name for no team. */
    public static MutableComponent formatNameForTeam(PlayerTeam team, Component name) {
        if (team == null) return name.copy();
        MutableComponent n = name.copy();
        // Only the name takes the team colour here, while Minecraft applies the colour to the
        // whole prefix, name and suffix.
        if (team.color != ChatFormatting.RESET) n.withStyle(team.color);
        return Component.empty().append(team.prefix).append(n).append(team.suffix);
    }

    @Override public String toString() { return "team " + name + " " + players; }
}
