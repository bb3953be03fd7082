/*
 * Stand-in for Litematica's LegacyTerrainFixUniform: updateBuffer asks Litematica's IrisCompat
 * whether shaders are active and prints what it saw.
 */
package fi.dy.masa.litematica.render.uniform;

import fi.dy.masa.litematica.compat.iris.IrisCompat;

/** The legacy terrain fix uniform. */
public class LegacyTerrainFixUniform {
    /** Updates the uniform for the next terrain draw. */
    public void updateBuffer() {
        System.out.println("legacy terrain fix: isShaderActive=" + IrisCompat.isShaderActive());
    }
}
