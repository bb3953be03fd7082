/*
 * Stand-in for RenderPearl's GpuFormat: the texture formats the mod names.
 */
package com.mojang.renderpearl.api;

/** Texture formats. */
public enum GpuFormat {
    /** 8-bit RGBA color. */
    RGBA8_UNORM,
    /** 32-bit float depth. */
    D32_FLOAT
}
