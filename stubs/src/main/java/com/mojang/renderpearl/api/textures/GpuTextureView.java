/*
 * Stand-in for RenderPearl's GpuTextureView: names one attachment (color or depth) of a target,
 * which is all the stand-in renderer prints of it.
 */
package com.mojang.renderpearl.api.textures;

/**
 * A view of one attachment.
 *
 * @param label  the label of the target it belongs to
 * @param aspect color or depth
 */
public record GpuTextureView(String label, String aspect) {
    /** The target label and the aspect, e.g. "main depth". */
    @Override
    public String toString() {
        return label + " " + aspect;
    }
}
