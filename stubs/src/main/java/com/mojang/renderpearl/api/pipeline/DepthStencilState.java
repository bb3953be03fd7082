/*
 * Stand-in for RenderPearl's DepthStencilState.
 */
package com.mojang.renderpearl.api.pipeline;

/** Depth and stencil test settings. */
public enum DepthStencilState {
    /** The default depth test and write. */
    DEFAULT
}
