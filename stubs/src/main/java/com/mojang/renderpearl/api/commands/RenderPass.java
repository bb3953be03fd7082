/*
 * Stand-in for RenderPearl's RenderPass: records what a pass draws and prints it as one line when
 * the pass closes: label, attachments by target label, pipeline with its defines, samplers, the
 * features drawn and, with an Iris shader pack in use, whether Iris overrode the shaders (not while
 * ImmediateState.bypass is set).
 */
package com.mojang.renderpearl.api.commands;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.vertices.ImmediateState;

/** An open render pass. */
public class RenderPass implements AutoCloseable {
    private final RenderPassDescriptor descriptor;
    private RenderPipeline pipeline;
    private final List<String> samplers = new ArrayList<>();
    private final List<String> features = new ArrayList<>();

    /** Opens a pass; see CommandEncoder. */
    public RenderPass(RenderPassDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** Host: one pass into {@code target} that draws the given features. */
    public static void drawInto(RenderTarget target, String label, String... features) {
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> label,
                target.getColorTextureView(), Optional.empty(), target.getDepthTextureView(), OptionalDouble.empty())) {
            for (String feature : features) {
                pass.draw(feature);
            }
        }
    }

    /** Sets the compiled pipeline. */
    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    /** Binds a texture view to a sampler uniform. */
    public void setUniform(String name, GpuTextureView view, Object sampler) {
        samplers.add(name + "=" + view);
    }

    /** Draws vertices with the pipeline. */
    public void draw(int vertexCount, int instanceCount, int firstVertex, int firstInstance) {
        draw(vertexCount + " vertices");
    }

    /** Host: draws one named feature. */
    public void draw(String feature) {
        features.add(feature);
    }

    /** Ends the pass and prints it. */
    @Override
    public void close() {
        StringBuilder line = new StringBuilder("render pass " + descriptor.label()
                + ": color=" + (descriptor.color() == null ? "-" : descriptor.color().label())
                + " depth=" + (descriptor.depth() == null ? "-" : descriptor.depth().label()));
        if (pipeline != null) {
            line.append(" pipeline=").append(pipeline.location()).append(" defines=").append(pipeline.defines());
        }
        if (!samplers.isEmpty()) {
            line.append(" samplers=").append(samplers);
        }
        line.append(" drew=").append(features);
        if (Iris.isPackInUseQuick()) {
            line.append(ImmediateState.bypass ? " iris=bypassed" : " iris=overridden");
        }
        System.out.println(line);
    }

    /**
     * The area a pass draws.
     *
     * @param x      left edge
     * @param y      top edge
     * @param width  width
     * @param height height
     */
    public record RenderArea(int x, int y, int width, int height) {
    }
}
