/*
 * Stand-in for malilib's RenderUtils: both getters answer the game's main target.
 */
package fi.dy.masa.malilib.render;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;

/** malilib's render helpers. */
public final class RenderUtils {
    private RenderUtils() {
    }

    /** The main target. */
    public static RenderTarget mainTarget() {
        return Minecraft.getInstance().gameRenderer.mainRenderTarget();
    }

    /** The framebuffer to draw into. */
    public static RenderTarget fb() {
        return Minecraft.getInstance().gameRenderer.mainRenderTarget();
    }
}
