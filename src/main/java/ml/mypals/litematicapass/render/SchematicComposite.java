/*
 * Blends the schematic target onto the main target in one full-screen color pass. The pass binds
 * the schematic color and depth, the main depth and both captured scene depths.
 * SchematicTarget.compositeAndReset calls it at the end of a frame in which the target was used.
 */
package ml.mypals.litematicapass.render;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.util.Map;

/**
 * Composite the independent schematic target onto {@code main} with a premultiplied-alpha
 * blend, using the schematic depth, main depth and the captured scene depths
 * (see {@code core/schematic_composite}).
 */
final class SchematicComposite {
    /**
     * Built on first use, with premultiplied-alpha blending enabled.
     */
    private static Gpu.Pipeline pipeline;

    private SchematicComposite() {
    }

    static void draw(RenderTarget main, RenderTarget schematic) {
        if (pipeline == null) {
            pipeline = Gpu.colorPipeline("pipeline/schematic_composite",
                    "core/schematic_composite", true, Map.of(),
                    "SchematicColor", "SchematicDepth", "MainDepth", "OpaqueDepth", "NoHandDepth");
        }

        RenderTarget opaque = SceneDepth.opaque();
        RenderTarget noHand = SceneDepth.noHand();
        // Fall back to live main depth if a layer was not captured.
        if (opaque == null) {
            opaque = main;
        }
        if (noHand == null) {
            // Missing captures fall back in a chain: no-hand falls back to opaque, and opaque to
            // live main depth.
            noHand = opaque;
        }

        Gpu.draw(pipeline, main,
                Gpu.color("SchematicColor", schematic),
                Gpu.depth("SchematicDepth", schematic),
                Gpu.depth("MainDepth", main),
                Gpu.depth("OpaqueDepth", opaque),
                Gpu.depth("NoHandDepth", noHand));
    }
}
