/*
 * Stand-in for Minecraft's RenderPipelines registry.
 */
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

/** Registered render pipelines. */
public final class RenderPipelines {
    private RenderPipelines() {
    }

    /** Registers a pipeline and returns it. */
    public static RenderPipeline register(RenderPipeline pipeline) {
        return pipeline;
    }
}
