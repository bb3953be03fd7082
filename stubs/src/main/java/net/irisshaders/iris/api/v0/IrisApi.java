/*
 * Stand-in for Iris's public API: the shadow pass query, set by the stand-in frame while it
 * renders Iris's shadow pass.
 */
package net.irisshaders.iris.api.v0;

/** Iris's API. */
public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    /** Host: true while the frame renders the shadow pass. */
    public boolean renderingShadowPass;

    private IrisApi() {
    }

    /** The API. */
    public static IrisApi getInstance() {
        return INSTANCE;
    }

    /** Whether the shadow pass is being rendered. */
    public boolean isRenderingShadowPass() {
        return renderingShadowPass;
    }
}
