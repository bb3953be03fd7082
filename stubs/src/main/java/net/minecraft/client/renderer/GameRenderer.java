/*
 * Stand-in for Minecraft's GameRenderer: owns the main render target of the window.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.renderpearl.api.GpuFormat;

/** The game renderer. */
public class GameRenderer {
    private final RenderTarget mainRenderTarget =
            new TextureTarget("main", 854, 480, GpuFormat.RGBA8_UNORM, GpuFormat.D32_FLOAT);

    /** The main target, the size of the window. */
    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }

    /** Whether the improved transparency option is on. */
    public boolean useImprovedTransparency() {
        return false;
    }

    /** The state the game renders from. */
    public Object gameRenderState() {
        return null;
    }
}
