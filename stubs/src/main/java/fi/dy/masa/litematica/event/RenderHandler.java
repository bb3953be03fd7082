/*
 * Stand-in for Litematica's RenderHandler: the world-last handler draws the selection boxes into
 * malilib's RenderUtils.mainTarget().
 */
package fi.dy.masa.litematica.event;

import com.mojang.renderpearl.api.commands.RenderPass;

import fi.dy.masa.malilib.render.RenderUtils;

/** Litematica's render event handler. */
public class RenderHandler {
    /** Draws at the end of the world render. */
    public void onRenderWorldLast() {
        RenderPass.drawInto(RenderUtils.mainTarget(), "litematica world last", "schematic boxes");
    }
}
