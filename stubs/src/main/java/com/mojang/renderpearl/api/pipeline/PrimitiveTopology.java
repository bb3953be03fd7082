/*
 * Stand-in for RenderPearl's PrimitiveTopology.
 */
package com.mojang.renderpearl.api.pipeline;

/** Primitive assembly. */
public enum PrimitiveTopology {
    /** Separate triangles. */
    TRIANGLES
}
