// Stand-in for Fabric Loader (not the real loader): what a mod's fabric.mod.json says about it (here: its version).
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    Version getVersion();
}
