// Stand-in for Fabric API (not the real library): the source of a client command; the mod's commands never read it,
// so it has no members.
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
