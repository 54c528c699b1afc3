// Stand-in for Fabric API (not the real library): what JOIN listeners could send packets through; nothing here
// sends any, so it has no members.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
