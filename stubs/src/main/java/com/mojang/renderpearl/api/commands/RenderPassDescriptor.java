/*
 * Stand-in for RenderPearl's RenderPassDescriptor: a pass's label and attachments.
 */
package com.mojang.renderpearl.api.commands;

import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.OptionalDouble;
import java.util.function.Supplier;

/**
 * What a render pass draws into.
 *
 * @param label the pass's label
 * @param color the color attachment, or null
 * @param depth the depth attachment, or null
 */
public record RenderPassDescriptor(String label, GpuTextureView color, GpuTextureView depth) {
    /** A builder for a pass with the given label. */
    public static Builder builder(Supplier<String> label) {
        return new Builder(label.get());
    }

    /** Builds a descriptor. */
    public static final class Builder {
        private final String label;
        private GpuTextureView color;
        private GpuTextureView depth;

        private Builder(String label) {
            this.label = label;
        }

        /** Sets the color attachment. */
        public Builder withColorAttachment(GpuTextureView color) {
            this.color = color;
            return this;
        }

        /** Sets the depth attachment, cleared first when a value is given. */
        public Builder withDepthAttachment(GpuTextureView depth, OptionalDouble clearDepth) {
            this.depth = depth;
            return this;
        }

        /** Sets the area drawn. */
        public Builder withRenderArea(RenderPass.RenderArea area) {
            return this;
        }

        /** The descriptor. */
        public RenderPassDescriptor build() {
            return new RenderPassDescriptor(label, color, depth);
        }
    }
}
