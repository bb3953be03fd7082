/*
 * Owns the independent schematic target and the per-frame state that ties the other render classes
 * together. Hooks call begin and end around schematic rendering. The outermost begin acts only
 * when a shader pack is in use outside the shadow pass: it sets the Iris flags and runs
 * prepareForDraw. On the frame's first use, prepareForDraw clears the target and seeds its depth
 * via DepthSeed. Draw calls ask targetFor for their output. compositeAndReset, called once per
 * frame, shows DebugView or composites through SchematicComposite, then resets this class,
 * SceneDepth and SchematicEntities.
 */
package ml.mypals.litematicapass.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import ml.mypals.litematicapass.compat.IrisCompat;

/**
 * Routing of Litematica's schematic rendering into an independent target while a
 * shader pack is in use:
 *
 * 1. ROUTING: inside a begin/end region the Iris bypass is applied and schematic
 *    draws are redirected to the independent target.
 * 2. DEPTH SEED: before the first draw of a frame the target is cleared and its depth
 *    is seeded from the captured scene depth.
 * 3. COMPOSITE: at the end of the frame the schematic target is composited onto the
 *    main target (or a debug view is shown instead).
 */
public final class SchematicTarget {
    /**
     * Created lazily by ensureTarget and kept at the size of the main target.
     */
    private static TextureTarget target;

    /** Nesting depth of begin/end regions: only the outermost region applies and
     *  restores the bypass. */
    private static int bypassDepth;
    /**
     * Set only by the outermost begin; the saved values are the Iris flags that the matching end
     * puts back.
     */
    private static boolean bypassApplied;
    private static boolean bypassSaved;
    private static boolean skipExtensionSaved;

    /** Number of frames in which the schematic target was composited. */
    private static long compositedFrames;

    public static long compositedFrames() {
        return compositedFrames;
    }

    /** Whether the target was cleared and depth-seeded this frame. */
    private static boolean preparedThisFrame;

    /** Re-entrancy guard: while the target is being prepared, routing stays on the
     *  caller's original target. */
    private static boolean preparing;

    /** Whether any schematic draw used the target this frame; only then is it composited. */
    private static boolean usedThisFrame;

    /**
     * A shared no-op, so restoreOutput is never null and end can always run it.
     */
    private static final Runnable NOTHING = () -> {
    };
    private static Runnable restoreOutput = NOTHING;

    private SchematicTarget() {
    }

    public static boolean isActive() {
        // Not during Iris's shadow pass.
        return IrisCompat.isPackInUse() && !IrisCompat.isRenderingShadowPass();
    }

    /**
     * Start a region drawn through our target. The outermost region saves and enables
     * the Iris bypass and skip-extension flags and prepares the target; nested regions
     * toggle nothing.
     */
    public static void begin() {
        // Post-increment means only the call that finds the depth at 0 does the work. E.g. begin,
        // begin, end, end moves the depth 0→1→2→1→0: the first begin applies and the last end
        // restores.
        if (bypassDepth++ == 0) {
            bypassApplied = isActive();
            // If routing is inactive at the outermost begin, the whole region, nested regions
            // included, neither routes nor changes flags.
            if (bypassApplied) {
                bypassSaved = IrisCompat.bypass();
                IrisCompat.setBypass(true);
                skipExtensionSaved = IrisCompat.skipExtension();
                IrisCompat.setSkipExtension(true);
                // Preparing here clears and seeds the target on the frame's first region and marks
                // it used, so it is composited even if no draw asks targetFor.
                restoreOutput = Gpu.bindForDrawing(prepareForDraw());
            }
        }
    }

    /** End a region; the outermost one restores the saved Iris flags. */
    public static void end() {
        // The depth>0 guard keeps an unmatched end from driving the counter negative.
        if (bypassDepth > 0 && --bypassDepth == 0 && bypassApplied) {
            restoreOutput.run();
            restoreOutput = NOTHING;
            IrisCompat.setBypass(bypassSaved);
            IrisCompat.setSkipExtension(skipExtensionSaved);
            bypassApplied = false;
        }
    }

    /** True while inside a begin/end region that applied the bypass. */
    public static boolean isRouting() {
        return bypassDepth > 0 && bypassApplied;
    }

    /** The target draw calls should use. Inactive routing and
     *  re-entrant target preparation both stay on the caller's original target. */
    public static RenderTarget targetFor(RenderTarget main) {
        // Calls made during the clear or seed, while prepareForDraw is running, get main back
        // instead of recursing into preparation.
        return isRouting() && !preparing ? prepareForDraw() : main;
    }

    /**
     * Lazily allocates the independent target; on the first call of a frame it clears
     * the target and seeds its depth. Marks the target as used this frame.
     */
    public static RenderTarget prepareForDraw() {
        // The guard is reset in finally, so a failing clear or seed does not leave routing stuck
        // on main.
        preparing = true;
        try {
            ensureTarget();
            if (!preparedThisFrame) {
                RenderTarget main = Gpu.mainTarget();
                Gpu.clear(target);
                DepthSeed.seed(main, target);
                preparedThisFrame = true;
            }
        } finally {
            preparing = false;
        }
        // Set on every call, including calls that find the target already prepared.
        usedThisFrame = true;
        return target;
    }

    private static void ensureTarget() {
        RenderTarget main = Gpu.mainTarget();
        // Clamped to 1, so a zero-sized main target still gives a valid allocation.
        int width = Math.max(1, main.width);
        int height = Math.max(1, main.height);

        if (target == null) {
            target = Gpu.colorDepthTarget("litematicapass_schematic", width, height);
        } else if (target.width != width || target.height != height) {
            Gpu.resize(target, width, height);
        }
    }

    /**
     * Draw schematic entities still pending at the end of the frame into the independent
     * target, with the Iris bypass enabled. No-op if none are pending.
     */
    public static void drawPendingEntities() {
        if (!SchematicEntities.pendingAtEndOfFrame()) {
            return;
        }
        // The previous bypass flag is restored even if drawing throws.
        boolean saved = IrisCompat.bypass();
        IrisCompat.setBypass(true);
        try {
            SchematicEntities.drawPending(prepareForDraw());
        } finally {
            IrisCompat.setBypass(saved);
        }
    }

    /** Called once at the end of the frame. Composites this target back (if a schematic was
     *  drawn this frame), or shows the debug view, and resets per-frame state. */
    public static void compositeAndReset() {
        try {
            drawPendingEntities();

            // The debug view takes priority and skips the composite; the finally block still
            // resets the frame.
            if (DebugView.mode() != DebugView.Mode.OFF && isActive()) {
                showDebugView();
                return;
            }

            // Nothing is blended in frames where no draw used the target.
            if (target == null || !usedThisFrame) {
                return;
            }
            RenderTarget main = Gpu.mainTarget();
            boolean saved = IrisCompat.bypass();
            IrisCompat.setBypass(true);
            try {
                SchematicComposite.draw(main, target);
                // Counted only after the composite draw returns.
                compositedFrames++;
            } finally {
                IrisCompat.setBypass(saved);
            }
        } finally {
            // State reset runs even when compositing throws.
            preparedThisFrame = false;
            usedThisFrame = false;
            // Clears the scene-depth ready flags and discards unrendered entity submissions, so
            // nothing carries into the next frame.
            SceneDepth.endFrame();
            SchematicEntities.endFrame();
        }
    }

    /** Debug visualization of the intermediate textures instead of the normal composite;
     *  the target is created (and cleared if unused this frame) so it can be sampled. */
    private static void showDebugView() {
        RenderTarget main = Gpu.mainTarget();
        ensureTarget();
        // An unused target still holds an earlier frame's contents, so it is cleared before being
        // sampled.
        if (!usedThisFrame) {
            Gpu.clear(target);
        }
        boolean saved = IrisCompat.bypass();
        IrisCompat.setBypass(true);
        try {
            DebugView.draw(main, target);
        } finally {
            IrisCompat.setBypass(saved);
        }
    }

    /**
     * Frees the target and the other classes' GPU resources; each is recreated lazily on next use.
     */
    public static void close() {
        if (target != null) {
            target.destroyBuffers();
            target = null;
        }
        preparedThisFrame = false;
        usedThisFrame = false;
        SceneDepth.close();
        SchematicEntities.close();
    }
}
