// Stand-in for Minecraft (not the real game): the packet asking the server to respawn the player (or send stats).
package net.minecraft.network.protocol.game;

import java.util.Locale;

public class ServerboundClientCommandPacket {
    public enum Action { PERFORM_RESPAWN, REQUEST_STATS }

    private final Action action;

    public ServerboundClientCommandPacket(Action action) {
        this.action = action;
    }

    /** e.g. "client_command perform_respawn". */
    @Override public String toString() { return "client_command " + action.name().toLowerCase(Locale.ROOT); }
}
