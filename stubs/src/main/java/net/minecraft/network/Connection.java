// Stand-in for Minecraft (not the real game): the client's connection to the server. Each packet that arrives is
// handed to the connection's listener, which applies it.
package net.minecraft.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

public class Connection {
    private final ClientPacketListener listener;

    public Connection(ClientPacketListener listener) {
        this.listener = listener;
    }

    /** A packet arrived from the server: the listener handles it. */
    public void receive(Packet<ClientPacketListener> packet) {
        packet.handle(listener);
    }
}
