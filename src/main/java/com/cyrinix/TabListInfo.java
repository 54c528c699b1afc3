package com.cyrinix;

import com.cyrinix.mixin.PlayerTabOverlayAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

/**
 * Read access to the player list overlay (the Tab list): its header, footer and player lines.
 * Servers often put game state there (e.g. an {@code "Area: ..."} line), so lines are returned
 * as plain strings in the order the overlay shows them.
 *
 * <p>Without a connection there are no lines; without a GUI the header and footer are empty.
 */
public final class TabListInfo {
    private TabListInfo() {}

    /** The text above the player list, or {@code ""} when the server set none. */
    public static String getHeader() {
        PlayerTabOverlay tab = overlay();
        return tab == null ? "" : text(((PlayerTabOverlayAccessor) tab).playerapi$getHeader());
    }

    /** The text below the player list, or {@code ""} when the server set none. */
    public static String getFooter() {
        PlayerTabOverlay tab = overlay();
        return tab == null ? "" : text(((PlayerTabOverlayAccessor) tab).playerapi$getFooter());
    }

    /**
     * One line per listed player, sorted with the overlay's own ordering. A line is the player's
     * tab display name if the server set one, else the profile name.
     */
    public static List<String> getAllLines() {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) return List.of();
        // Fully qualified: the game's PlayerInfo is a tab entry, not this mod's PlayerInfo.
        List<net.minecraft.client.multiplayer.PlayerInfo> entries = new ArrayList<>(connection.getOnlinePlayers());
        entries.sort(PlayerTabOverlayAccessor.playerapi$getOrdering());
        List<String> lines = new ArrayList<>(entries.size());
        for (net.minecraft.client.multiplayer.PlayerInfo e : entries) {
            Component shown = e.getTabListDisplayName();
            lines.add(shown != null ? shown.getString() : e.getProfile().name());
        }
        return lines;
    }

    /**
     * First tab line containing {@code part} (case-insensitive), or {@code null} when none does.
     *
     * <pre>{@code
     * String area = TabListInfo.findLineContaining("Area:");
     * }</pre>
     */
    public static String findLineContaining(String part) {
        String needle = part.toLowerCase(Locale.ROOT);
        for (String line : getAllLines()) {
            if (line.toLowerCase(Locale.ROOT).contains(needle)) return line;
        }
        return null;
    }

    private static PlayerTabOverlay overlay() {
        Minecraft mc = Minecraft.getInstance();
        return mc.gui == null ? null : mc.gui.hud.getTabList();
    }

    private static String text(Component c) {
        return c == null ? "" : c.getString();
    }
}
