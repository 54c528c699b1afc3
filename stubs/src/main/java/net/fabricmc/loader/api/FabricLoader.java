// Stand-in for Fabric Loader (not the real loader): where the game's files are and which mods are loaded, as the
// fabric.mod.json files on the class path describe them. The game directory is the system property
// playerapi.gameDir, or else the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("playerapi.gameDir", System.getProperty("user.dir")));
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return FabricLoaderImpl.mod(id).map(mod -> {
            Version version = mod::version;
            ModMetadata metadata = () -> version;
            return (ModContainer) () -> metadata;
        });
    }
}
