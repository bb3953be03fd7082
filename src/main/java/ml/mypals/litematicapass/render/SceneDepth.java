/*
 * Keeps two reusable depth-only targets that receive copies of the main depth at two points in the
 * frame. Copies are taken only while schematic routing is active and Litematica rendering is
 * enabled. Readers get null for a copy not taken this frame. SchematicTarget.compositeAndReset
 * calls endFrame so the next frame starts with neither copy ready, and close destroys both
 * targets.
 */
package ml.mypals.litematicapass.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import fi.dy.masa.litematica.config.Configs;

import org.jspecify.annotations.Nullable;

/**
 * Copies of the main scene depth at two points of the frame: right before the hand
 * and right before the translucents. They are only valid for the frame they were
 * captured in.
 */
public final class SceneDepth {
    /** Main depth copied right before the hand. */
    private static TextureTarget noHand;
    /** Main depth copied right before the translucents. */
    private static TextureTarget opaque;
    /**
     * Per-frame validity flags; the textures themselves survive across frames and are reused.
     */
    private static boolean noHandReady;
    private static boolean opaqueReady;

    private SceneDepth() {
    }

    /**
     * Outside active routing, or with rendering disabled, no copy is taken, so readers see null
     * and fall back to live main depth.
     */
    private static boolean wanted() {
        return SchematicTarget.isActive() && Configs.Visuals.ENABLE_RENDERING.getBooleanValue();
    }

    /** Called right before the hand: copy the main depth. */
    public static void captureBeforeHand() {
        if (!wanted()) {
            return;
        }
        noHand = copy(noHand, "litematicapass_depth_no_hand");
        noHandReady = true;
    }

    /** Called right before the translucents: copy the main depth. */
    public static void captureBeforeTranslucents() {
        if (!wanted()) {
            return;
        }
        opaque = copy(opaque, "litematicapass_depth_opaque");
        opaqueReady = true;
    }

    /**
     * Allocates on first use and resizes when the main target's size changes, then copies. Sizes
     * are clamped to at least 1, so a zero-sized main target still yields a 1×1 target.
     */
    private static TextureTarget copy(@Nullable TextureTarget target, String label) {
        RenderTarget main = Gpu.mainTarget();
        int width = Math.max(1, main.width);
        int height = Math.max(1, main.height);

        if (target == null) {
            target = Gpu.depthTarget(label, width, height);
        } else if (target.width != width || target.height != height) {
            Gpu.resize(target, width, height);
        }
        Gpu.copyDepth(target, main);
        return target;
    }

    static @Nullable RenderTarget opaque() {
        return opaqueReady ? opaque : null;
    }

    static @Nullable RenderTarget noHand() {
        return noHandReady ? noHand : null;
    }

    static void endFrame() {
        noHandReady = false;
        opaqueReady = false;
    }

    static void close() {
        if (noHand != null) {
            noHand.destroyBuffers();
            noHand = null;
        }
        if (opaque != null) {
            opaque.destroyBuffers();
            opaque = null;
        }
        endFrame();
    }
}
