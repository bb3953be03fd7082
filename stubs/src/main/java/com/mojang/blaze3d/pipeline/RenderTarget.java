/*
 * Stand-in for Blaze3D's RenderTarget: a named color+depth (or depth-only) target of the stand-in
 * renderer. It holds no pixels; it prints a line when it is created, resized, copied into or
 * destroyed.
 */
package com.mojang.blaze3d.pipeline;

import com.mojang.renderpearl.api.textures.GpuTextureView;

/** A render target with an optional color and a depth attachment. */
public class RenderTarget {
    /** Width in pixels. */
    public int width;
    /** Height in pixels. */
    public int height;
    private final String label;
    private final GpuTextureView color;
    private final GpuTextureView depth;

    /** Creates the target; without color it has a depth attachment only. */
    protected RenderTarget(String label, int width, int height, boolean useColor) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.color = useColor ? new GpuTextureView(label, "color") : null;
        this.depth = new GpuTextureView(label, "depth");
        System.out.println("target created: " + label + " " + width + "x" + height
                + (useColor ? " color+depth" : " depth"));
    }

    /** The color texture, or null for a depth-only target. */
    public GpuTextureView getColorTexture() {
        return color;
    }

    /** The color view, or null for a depth-only target. */
    public GpuTextureView getColorTextureView() {
        return color;
    }

    /** The depth texture. */
    public GpuTextureView getDepthTexture() {
        return depth;
    }

    /** The depth view. */
    public GpuTextureView getDepthTextureView() {
        return depth;
    }

    /** Changes the size of both attachments. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        System.out.println("target resized: " + label + " " + width + "x" + height);
    }

    /** Copies the depth of {@code source} into this target. */
    public void copyDepthFrom(RenderTarget source) {
        System.out.println("depth copy: " + source.label + " -> " + label);
    }

    /** Frees the attachments. */
    public void destroyBuffers() {
        System.out.println("target destroyed: " + label);
    }
}
