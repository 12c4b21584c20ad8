// Stand-in for Fabric Loader's FabricLoader: the mods present and the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> mods = new LinkedHashSet<>();
    /**
     * This comes from a system property here, not from the game folder as in Fabric Loader.
     */
    private Path configDir = Path.of(System.getProperty("cubeanimals.configDir", "run/config"));

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public Path getConfigDir() {
        return configDir;
    }

    /** Stand-in loader only: records a mod as present. */
    public void addMod(String id) {
        mods.add(id);
    }
}
