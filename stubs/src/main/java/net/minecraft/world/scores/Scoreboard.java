// Stand-in for Minecraft (not the real game): objectives, which one each display slot shows, the scores per owner
// and objective, and teams.
package net.minecraft.world.scores;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);
    private final Map<Objective, Map<String, PlayerScoreEntry>> scores = new HashMap<>();
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    /** Adds (or replaces the display name of) the objective with that name. */
    public Objective addObjective(String name, Component displayName) {
        Objective o = objectives.computeIfAbsent(name, n -> new Objective(n, displayName));
        o.setDisplayName(displayName);
        return o;
    }

    /** Shows {@code o} in the slot (null clears it). */
    public void setDisplayObjective(DisplaySlot slot, Objective o) {
        if (o == null) displayed.remove(slot); else displayed.put(slot, o);
    }

    public Objective getDisplayObjective(DisplaySlot slot) { return displayed.get(slot); }

    public void setScore(String owner, Objective o, int value) {
        PlayerScoreEntry old = scores.getOrDefault(o, Map.of()).get(owner);
        setScore(owner, o, value, old == null ? null : old.display(), old == null ? null : old.numberFormatOverride());
    }

    /** Sets the score with the text shown instead of the owner and a number format (both may be null). */
    public void setScore(String owner, Objective o, int value, Component display, NumberFormat format) {
        scores.computeIfAbsent(o, k -> new LinkedHashMap<>()).put(owner, new PlayerScoreEntry(owner, value, display, format));
    }

    public void resetScore(String owner, Objective o) {
        Map<String, PlayerScoreEntry> m = scores.get(o);
        if (m != null) m.remove(owner);
    }

    /** The objective's scores in the order they were first set. */
    public Collection<PlayerScoreEntry> listPlayerScores(Objective o) {
        return List.copyOf(scores.getOrDefault(o, Map.of()).values());
    }

    /** Adds the team with that name, or returns the existing one. */
    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, PlayerTeam::new); }

    public Collection<PlayerTeam> getPlayerTeams() { return new ArrayList<>(teams.values()); }

    /** Moves the score owner / player into {@code team}. */
    public void addPlayerToTeam(String player, PlayerTeam team) {
        removePlayerFromTeam(player);
        team.players.add(player);
        teamOf.put(player, team);
    }

    public void removePlayerFromTeam(String player) {
        PlayerTeam t = teamOf.remove(player);
        if (t != null) t.players.remove(player);
    }

    /** The team of that score owner / player, or null. */
    public PlayerTeam getPlayersTeam(String player) { return teamOf.get(player); }
}
