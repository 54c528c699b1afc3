// Stand-in for Minecraft's client (not the real game): the connection to the server. What goes to the server is
// printed as "[send] ..."; it also keeps the server's player list and the connection packets arrive through.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.network.Connection;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    private final Connection connection = new Connection(this);

    public Connection getConnection() { return connection; }

    public void sendChat(String message) {
        System.out.println("[send] " + message);
    }

    /** Sends a command (no leading '/') unless a Fabric ALLOW_COMMAND listener keeps it. */
    public void sendCommand(String command) {
        if (ClientSendMessageEvents.ALLOW_COMMAND.invoker().allowCommand(command)) System.out.println("[send] /" + command);
    }

    public void send(Object packet) {
        System.out.println("[send] " + packet);
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public void addPlayer(PlayerInfo info) { players.put(info.getProfile().id(), info); }

    public void removePlayer(UUID id) { players.remove(id); }
}
