/*
 * Stand-in for RenderPearl's UniformType.
 */
package com.mojang.renderpearl.api.pipeline;

/** Kinds of uniform. */
public enum UniformType {
    /** A texture with its sampler. */
    COMBINED_IMAGE_SAMPLER
}
