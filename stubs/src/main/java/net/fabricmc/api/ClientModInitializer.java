// Stand-in for Fabric Loader (not the real loader): a mod's `client` entrypoint; the stand-in loader creates it and
// calls onInitializeClient once at start.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
