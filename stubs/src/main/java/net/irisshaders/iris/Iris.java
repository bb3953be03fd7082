/*
 * Stand-in for Iris: whether a shader pack is in use, as the stand-in launcher was told (system
 * property host.shaderPack: Iris installed and no --no-pack).
 */
package net.irisshaders.iris;

/** Iris. */
public final class Iris {
    private Iris() {
    }

    /** Whether a shader pack is in use. */
    public static boolean isPackInUseQuick() {
        return Boolean.getBoolean("host.shaderPack");
    }
}
