// Stand-in for Minecraft (not the real game): a packet; handling it applies what it carries to the listener's side.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
