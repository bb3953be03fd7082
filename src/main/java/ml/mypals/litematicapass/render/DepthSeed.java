/*
 * Writes the schematic target's depth from the captured opaque and no-hand scene depths in one
 * depth-only full-screen pass. SchematicTarget.prepareForDraw calls it once per frame, right after
 * clearing the target.
 */
package ml.mypals.litematicapass.render;

import com.mojang.blaze3d.pipeline.RenderTarget;

/**
 * Seeds the schematic target's depth from the captured scene depths (before the
 * translucents and before the hand) prior to the first schematic draw.
 */
final class DepthSeed {
    private static Gpu.Pipeline pipeline;

    private DepthSeed() {
    }

    static void seed(RenderTarget main, RenderTarget target) {
        if (pipeline == null) {
            pipeline = Gpu.depthPipeline("pipeline/depth_seed",
                    "core/depth_seed", "OpaqueDepth", "NoHandDepth");
        }

        RenderTarget opaque = SceneDepth.opaque();
        RenderTarget noHand = SceneDepth.noHand();
        // Fall back to live main depth if a layer was not captured.
        if (opaque == null) {
            opaque = main;
        }
        if (noHand == null) {
            // Without a no-hand copy, the opaque source (captured or live) is bound to both
            // samplers.
            noHand = opaque;
        }

        Gpu.draw(pipeline, target,
                Gpu.depth("OpaqueDepth", opaque),
                Gpu.depth("NoHandDepth", noHand));
    }
}
