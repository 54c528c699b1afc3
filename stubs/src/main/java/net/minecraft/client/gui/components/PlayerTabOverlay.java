// Stand-in for Minecraft's client (not the real game): the player list (Tab) overlay: its header and footer text and
// the order its players are listed in (spectators last, then by name ignoring case).
package net.minecraft.client.gui.components;

import java.util.Comparator;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class PlayerTabOverlay {
    private static final Comparator<PlayerInfo> PLAYER_COMPARATOR =
            Comparator.<PlayerInfo>comparingInt(p -> p.getGameMode() == GameType.SPECTATOR ? 1 : 0)
                    .thenComparing(p -> p.getProfile().name(), String.CASE_INSENSITIVE_ORDER);

    private Component header;
    private Component footer;

    public void setHeader(Component header) { this.header = header; }

    public void setFooter(Component footer) { this.footer = footer; }
}
