// Stand-in for Minecraft's client (not the real game): the server the client is connected to, by address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String ip;

    public ServerData(String ip) {
        this.ip = ip;
    }
}
