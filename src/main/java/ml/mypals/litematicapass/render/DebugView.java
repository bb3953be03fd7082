/*
 * Holds the selected debug mode. When SchematicTarget calls draw in place of the schematic
 * composite, it renders one full-screen pass into the main target. That pass samples the schematic
 * color and depth, the main depth and the pre-translucent depth. The shader learns what to show
 * from the MODE define, so each mode gets its own pipeline, built on first use and then cached.
 */
package ml.mypals.litematicapass.render;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.util.Locale;
import java.util.Map;

/**
 * In-game visual diagnosis: instead of the normal composite, one of the intermediate
 * textures of the composite path is drawn full screen. The modes map to:
 *
 *   COLOR             = independent schematic color buffer
 *   SCHEMATIC_DEPTH   = the independent schematic depth buffer (seeded from scene depth)
 *   SCENE_DEPTH       = scene depth BEFORE translucents (the seed source)
 *   MAIN_DEPTH        = final main-target depth
 *   TRANSLUCENT_DEPTH = translucent-only depth: main depth vs. depth before translucents
 */
public final class DebugView {
    /**
     * The MODE define is the ordinal, so reordering or inserting constants changes the value each
     * mode's shader receives.
     */
    public enum Mode {
        OFF("normal rendering"),
        COLOR("color of the independent target"),
        SCHEMATIC_DEPTH("depth of the independent target (seeded from the scene depth)"),
        SCENE_DEPTH("scene depth before translucents (the seed source)"),
        MAIN_DEPTH("final main depth"),
        TRANSLUCENT_DEPTH("translucent-only depth (main depth vs. depth before translucents)");

        public final String description;

        Mode(String description) {
            this.description = description;
        }

        /**
         * Lower-case constant name, e.g. SCENE_DEPTH gives scene_depth; it is used in the pipeline
         * location.
         */
        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Static and shared with SchematicTarget.compositeAndReset, which shows this view instead of
     * compositing whenever the mode is not OFF.
     */
    private static Mode mode = Mode.OFF;

    // One lazily built pipeline per mode, indexed by the mode's ordinal.
    private static final Gpu.Pipeline[] PIPELINES = new Gpu.Pipeline[Mode.values().length];

    private DebugView() {
    }

    public static Mode mode() {
        return mode;
    }

    /**
     * Must not be null, because draw indexes the pipeline cache by its ordinal.
     */
    public static void setMode(Mode newMode) {
        mode = newMode;
    }

    /** Draw the selected intermediate texture to {@code main} (full screen). */
    static void draw(RenderTarget main, RenderTarget schematic) {
        // Built at most once per mode, because each Gpu pipeline construction registers a new
        // render pipeline.
        Gpu.Pipeline pipeline = PIPELINES[mode.ordinal()];
        if (pipeline == null) {
            pipeline = Gpu.colorPipeline("pipeline/debug_view/" + mode.id(),
                    "core/debug_view", false, Map.of("MODE", mode.ordinal()),
                    "SchematicColor", "SchematicDepth", "MainDepth", "OpaqueDepth");
            PIPELINES[mode.ordinal()] = pipeline;
        }

        RenderTarget opaque = SceneDepth.opaque();
        Gpu.draw(pipeline, main,
                Gpu.color("SchematicColor", schematic),
                Gpu.depth("SchematicDepth", schematic),
                Gpu.depth("MainDepth", main),
                // Depth captured before the translucents, or live main depth if not captured.
                Gpu.depth("OpaqueDepth", opaque != null ? opaque : main));
    }
}
