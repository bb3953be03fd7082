/*
 * Stand-in for Blaze3D's TextureTarget: a RenderTarget made from a label, a size and the formats
 * of its attachments (no color format: depth only).
 */
package com.mojang.blaze3d.pipeline;

import com.mojang.renderpearl.api.GpuFormat;

/** An offscreen render target. */
public class TextureTarget extends RenderTarget {
    /** Creates the target; a null color format gives a depth-only target. */
    public TextureTarget(String label, int width, int height, GpuFormat color, GpuFormat depth) {
        super(label, width, height, color != null);
    }
}
