/*
 * Stand-in for Litematica's LitematicaRenderer: the piecewise calls the game makes during a frame.
 * Terrain draws into the target it is given, the overlay into malilib's RenderUtils.fb(); entities
 * and block entities submit one node each.
 */
package fi.dy.masa.litematica.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.renderpearl.api.commands.RenderPass;

import fi.dy.masa.litematica.render.uniform.LegacyTerrainFixUniform;
import fi.dy.masa.malilib.render.RenderUtils;

import java.util.Locale;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.chunk.ChunkSectionLayerGroup;

/** Litematica's schematic renderer. */
public class LitematicaRenderer {
    private final LegacyTerrainFixUniform legacyTerrainFix = new LegacyTerrainFixUniform();

    /** Draws one layer group of the schematic's terrain into {@code fb}. */
    public void piecewiseDrawBlockLayerGroup(RenderTarget fb, ChunkSectionLayerGroup group) {
        legacyTerrainFix.updateBuffer();
        RenderPass.drawInto(fb, "litematica terrain",
                "schematic " + group.name().toLowerCase(Locale.ROOT) + " terrain");
    }

    /** Submits the schematic's entities. */
    public void piecewiseRenderEntities(SubmitNodeCollector collector) {
        collector.submit("schematic entity");
    }

    /** Submits the schematic's block entities. */
    public void piecewiseRenderBlockEntities(SubmitNodeStorage storage) {
        storage.submit("schematic block entity");
    }

    /** Draws the schematic overlay. */
    public void piecewiseRenderOverlay() {
        RenderPass.drawInto(RenderUtils.fb(), "litematica overlay", "schematic overlay");
    }
}
