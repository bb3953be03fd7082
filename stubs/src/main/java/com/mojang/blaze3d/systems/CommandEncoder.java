/*
 * Stand-in for Blaze3D's CommandEncoder: records clears and opens render passes, printing a line
 * for each clear.
 */
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.commands.RenderPassDescriptor;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;

import org.joml.Vector4f;

/** Records GPU commands. */
public class CommandEncoder {
    /** Clears a color and a depth texture. */
    public void clearColorAndDepthTextures(GpuTextureView color, Vector4f clearColor,
                                           GpuTextureView depth, double clearDepth) {
        System.out.println("clear: " + color + " to (" + clearColor.x + ", " + clearColor.y + ", "
                + clearColor.z + ", " + clearColor.w + "), " + depth + " to " + clearDepth);
    }

    /** Opens a render pass as described. */
    public RenderPass createRenderPass(RenderPassDescriptor descriptor) {
        return new RenderPass(descriptor);
    }

    /** Opens a render pass over a color and a depth attachment. */
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor,
                                       GpuTextureView depth, OptionalDouble clearDepth) {
        return new RenderPass(new RenderPassDescriptor(label.get(), color, depth));
    }
}
