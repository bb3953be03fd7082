/*
 * Redirects entity submissions into a private node storage while SchematicTarget.isActive holds.
 * It then renders that storage, with a separate dispatcher and render buffers, into a given
 * target. route hands out the storage and sets a flag. draw detaches the storage, prepares a frame
 * from it and renders it into the target's color and depth without clearing. endFrame or close
 * drop whatever is left, and all state is static and created lazily.
 */
package ml.mypals.litematicapass.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.Optional;
import java.util.OptionalDouble;

import ml.mypals.litematicapass.compat.IrisCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;

/**
 * The schematic's own entities go into a private {@link SubmitNodeStorage} while the
 * schematic target is active, and are prepared and rendered by their own
 * {@link FeatureRenderDispatcher} into the independent target.
 */
public final class SchematicEntities {
    // Created lazily.
    private static SubmitNodeStorage storage;
    /**
     * Created together with the dispatcher, ended after every draw and freed in close.
     */
    private static RenderBuffers buffers;
    private static FeatureRenderDispatcher dispatcher;

    // Set when entities are routed into the private storage; cleared by drawPending() and endFrame().
    private static boolean submitted;

    /** While the schematic target is active, route entities into our storage;
     *  otherwise pass the original collector through unchanged. */
    public static SubmitNodeCollector route(SubmitNodeCollector original) {
        return SchematicTarget.isActive() ? submitTo() : original;
    }

    /** Same routing for callers holding a {@link SubmitNodeStorage}. */
    public static SubmitNodeStorage route(SubmitNodeStorage original) {
        return SchematicTarget.isActive() ? submitTo() : original;
    }

    /**
     * Every routed call reuses the same storage until draw or endFrame detaches it.
     */
    private static SubmitNodeStorage submitTo() {
        submitted = true;
        return storage();
    }

    /** Whether entities were routed into our storage since the last drawPending or endFrame. */
    static boolean pendingAtEndOfFrame() {
        // Answers from the submitted flag, so SchematicTarget.drawPendingEntities draws what was
        // routed after the opaque group.
        return submitted;
    }

    /** Draw the pending entities into {@code target} and consume the flag. */
    static void drawPending(RenderTarget target) {
        // The flag is cleared before drawing, so it stays cleared even if draw throws.
        submitted = false;
        draw(target);
    }

    /**
     * Re-applies the transparency mode on every fetch, not only on creation.
     */
    private static SubmitNodeStorage storage() {
        if (storage == null) {
            storage = new SubmitNodeStorage();
        }
        // Keep the storage in sync with the game renderer's transparency setting.
        storage.setUseImprovedTransparency(Minecraft.getInstance().gameRenderer.useImprovedTransparency());
        return storage;
    }

    private static FeatureRenderDispatcher dispatcher() {
        if (dispatcher == null) {
            Minecraft mc = Minecraft.getInstance();
            // The buffers are created only alongside the dispatcher that renders with them.
            buffers = new RenderBuffers(1);
            dispatcher = new FeatureRenderDispatcher(
                    buffers,
                    mc.getModelManager(),
                    mc.getAtlasManager(),
                    mc.font,
                    mc.gameRenderer.gameRenderState()
            );
        }
        return dispatcher;
    }

    /** Prepare and render all submitted schematic entities into {@code target}
     *  (depth-tested against its depth), then reset. No-op if none were submitted. */
    public static void draw(RenderTarget target) {
        // draw decides only by whether a storage exists, not by the submitted flag.
        SubmitNodeStorage detached = storage;
        // Detach the storage so later submissions go into a fresh one.
        storage = null;
        if (detached == null) {
            return;
        }

        boolean renderingLevel = IrisCompat.isRenderingLevel();
        // Iris's level-rendering flag is cleared only while the frame is prepared. It is restored
        // in finally, even if preparation throws.
        IrisCompat.setRenderingLevel(false);

        FeatureRenderDispatcher.PreparedFrame frame;
        try {
            frame = dispatcher().prepareFrame(detached);
        } finally {
            IrisCompat.setRenderingLevel(renderingLevel);
        }

        // The prepared frame is closed on exit; an empty frame opens no render pass.
        try (frame) {
            if (!frame.isEmpty()) {
                assert target.getColorTextureView() != null;
                // No color or depth clear values are given, so entities draw over the existing
                // color and are depth-tested against the seeded schematic depth.
                try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "litematicapass_entities", target.getColorTextureView(), Optional.empty(), target.getDepthTextureView(), OptionalDouble.empty())) {
                    RenderSystem.bindDefaultUniforms(pass);
                    FeatureRenderDispatcher.renderAllFeatures(pass, frame);
                }
            }
        } finally {
            // Release the per-frame buffers even if rendering failed.
            buffers.endFrame();
        }
    }

    /** Frame housekeeping without drawing: drop anything submitted but not drawn. */
    static void endFrame() {
        // Drops the storage without rendering it, so entities submitted but not drawn this frame
        // are discarded.
        submitted = false;
        storage = null;
    }

    /**
     * The dispatcher is closed before its buffers; both are recreated on next use.
     */
    static void close() {
        storage = null;
        if (dispatcher != null) {
            dispatcher.close();
            dispatcher = null;
        }
        if (buffers != null) {
            buffers.close();
            buffers = null;
        }
    }
}
