/*
 * Stand-in for RenderPearl's BlendFunction.
 */
package com.mojang.renderpearl.api.pipeline;

/** Blend functions. */
public enum BlendFunction {
    /** Source color already multiplied by its alpha. */
    TRANSLUCENT_PREMULTIPLIED_ALPHA
}
