/*
 * Stand-in for Iris's ImmediateState flags. bypass keeps Iris from overriding the shaders of a
 * draw; skipExtension keeps chunk builds in the plain vertex format.
 */
package net.irisshaders.iris.vertices;

import net.irisshaders.iris.Iris;

/** Iris's global rendering flags. */
public final class ImmediateState {
    /** While set, Iris does not override the shaders of a draw. */
    public static boolean bypass;
    /** While set, vertices are built without Iris's format extension. */
    public static final ThreadLocal<Boolean> skipExtension = ThreadLocal.withInitial(() -> false);
    /** Whether the level is being rendered. */
    public static boolean isRenderingLevel;

    private ImmediateState() {
    }

    /** Host: the vertex format a chunk build gets now. */
    public static String vertexFormat() {
        return Iris.isPackInUseQuick() && !skipExtension.get() ? "iris extended" : "plain";
    }
}
