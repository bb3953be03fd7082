/*
 * Stand-in for Fabric Loader's FabricLoader: answers from what the stand-in launcher (KnotClient)
 * found and was told: the loaded mod ids (system property host.mods) and the development
 * environment (fabric.development).
 */
package net.fabricmc.loader.api;

import java.util.Arrays;

/** The loader. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    /** The loader. */
    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Whether a mod with this id is loaded. */
    public boolean isModLoaded(String id) {
        return Arrays.asList(System.getProperty("host.mods", "").split(",")).contains(id);
    }

    /** Whether this is a development environment. */
    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }
}
