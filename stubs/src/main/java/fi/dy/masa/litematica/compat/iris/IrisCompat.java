/*
 * Stand-in for Litematica's own Iris check.
 */
package fi.dy.masa.litematica.compat.iris;

import net.irisshaders.iris.Iris;

/** Litematica's view of Iris. */
public final class IrisCompat {
    private IrisCompat() {
    }

    /** Whether a shader pack is active. */
    public static boolean isShaderActive() {
        return Iris.isPackInUseQuick();
    }
}
