/*
 * Stand-in for Iris's IrisRenderingPipeline: the calls that start its hand pass and its translucent
 * pass, which the stand-in frame makes at those points.
 */
package net.irisshaders.iris.pipeline;

/** The shader pack's rendering pipeline. */
public class IrisRenderingPipeline {
    /** The hand is drawn next. */
    public void beginHand() {
    }

    /** The translucents are drawn next. */
    public void beginTranslucents() {
    }
}
