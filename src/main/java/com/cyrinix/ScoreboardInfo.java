package com.cyrinix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Reads the currently visible sidebar scoreboard — the list of lines
 * shown on the right side of the HUD during Hypixel UHC, Bedwars, etc.
 *
 * <p>Uses the scoreboard of the current client level.
 * Color codes (§) are stripped; returned strings are plain text suitable
 * for keyword matching in listeners.
 *
 * <p><b>Example — react to "UHC" in sidebar:</b>
 * <pre>{@code
 * PlayerAPIEvents.TAB_LIST_UPDATED.register(() -> {
 *     if (ScoreboardInfo.findLineContaining("UHC") != null) {
 *         // We're in a UHC lobby
 *     }
 * });
 * }</pre>
 */
public final class ScoreboardInfo {

	private ScoreboardInfo() {} // Cannot be instantiated

	/**
	 * Get the sidebar title (shown above the scoreboard lines).
	 *
	 * <p><b>Use:</b> detect game mode or server identity.
	 * <p><b>Color codes stripped.</b>
	 *
	 * @return sidebar title (or empty string if no scoreboard visible)
	 */
	public static String getTitle() {
		Objective obj = sidebarObjective();
		if (obj == null) return "";
		return strip(obj.getDisplayName().getString());
	}

	/**
	 * Get all sidebar lines ordered by score, highest first.
	 *
	 * <p><b>Use:</b> extract stats like gold amount, player count, map.
	 *
	 * @return list of sidebar lines without color codes
	 */
	public static List<String> getLines() {
		List<String> out = new ArrayList<>();
		ClientLevel level = Minecraft.getInstance().level;
		Objective obj = sidebarObjective();
		if (level == null || obj == null) return out;

		Scoreboard sb = level.getScoreboard();

		// Server sends lines with scores; higher scores appear higher.
		List<PlayerScoreEntry> entries = new ArrayList<>(sb.listPlayerScores(obj));
		// The list is copied first so sorting never touches the scoreboard's own collection.
		// List.sort is stable, so equal scores keep their listed order.
		entries.sort(Comparator.comparingInt(PlayerScoreEntry::value).reversed());

		for (PlayerScoreEntry e : entries) {
			// Hidden entries are dropped, so the result can be shorter than the number of scores.
			if (e.isHidden()) continue;
			PlayerTeam team = sb.getPlayersTeam(e.owner());
			Component ownerName = e.ownerName();
			// The team prefix and suffix are applied before stripping, so the text matches what
			// the sidebar shows.
			String ownerText = strip(team != null
					? PlayerTeam.formatNameForTeam(team, ownerName).getString()
					: ownerName.getString());

			// Extract fixed score value if the server used a FixedFormat override.
			String numberText = "";
			NumberFormat nf = e.numberFormatOverride();
			// Only a FixedFormat override contributes text. Plain numeric scores are never
			// appended to the line.
			if (nf instanceof FixedFormat ff && ff.value() != null) {
				numberText = strip(ff.value().getString());
			}
			String line;
			// When both parts are empty the line is still added as an empty string, keeping one
			// entry per visible score.
			if (ownerText.isEmpty()) {
				line = numberText;
			} else if (numberText.isEmpty()) {
				line = ownerText;
			} else {
				line = ownerText + " " + numberText;
			}
			out.add(line);
		}
		return out;
	}

	/**
	 * Find the first sidebar line containing a substring (case-insensitive).
	 * Returns null if no line matches.
	 *
	 * <p><b>Use:</b> instant gold detection — call in a tick listener:
	 * <pre>{@code
	 * PlayerAPIEvents.TICK.register(() -> {
	 *     String gold = ScoreboardInfo.findLineContaining("Gold");
	 *     // Parse the number and react...
	 * });
	 * }</pre>
	 *
	 * @param substring keyword to search for in sidebar lines
	 * @return matching line, or null if not found
	 */
	public static String findLineContaining(String substring) {
		// A null substring throws here. An empty one matches the first line.
		String lower = substring.toLowerCase();
		for (String line : getLines()) {
			if (line.toLowerCase().contains(lower)) return line;
		}
		return null;
	}

	private static Objective sidebarObjective() {
		ClientLevel level = Minecraft.getInstance().level;
		if (level == null) return null;
		Scoreboard sb = level.getScoreboard();
		// Returns null when no objective is assigned to the sidebar slot.
		return sb.getDisplayObjective(DisplaySlot.SIDEBAR);
	}

	private static String strip(String s) {
		if (s == null) return "";
		// Removes each § together with the character after it, so "§aGold: §e12" becomes "Gold:
		// 12". A lone trailing § stays, and surrounding whitespace is then trimmed.
		return s.replaceAll("§.", "").trim();
	}
}
