/*
 * Stand-in for Minecraft's LevelRenderer: renderLevel plays one frame, calling the world, Iris and
 * Litematica in the order the game does with both installed (shared/DESIGN.md, "A frame in the
 * stand-in"). What is drawn is printed by the stand-in renderer.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.commands.RenderPass;

import fi.dy.masa.litematica.event.RenderHandler;
import fi.dy.masa.litematica.render.LitematicaRenderer;
import fi.dy.masa.litematica.render.schematic.ChunkRenderDispatcherBuffers;
import fi.dy.masa.litematica.render.schematic.ChunkRenderTaskSchematic;
import fi.dy.masa.litematica.render.schematic.ChunkRendererSchematicVbo;
import fi.dy.masa.malilib.render.RenderUtils;

import java.util.Optional;
import java.util.OptionalDouble;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.vertices.ImmediateState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.ChunkSectionLayerGroup;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;

/** Renders the level. */
public class LevelRenderer {
    /**
     * Unlike Minecraft's LevelRenderer, which holds no Litematica or Iris objects, this stub owns
     * them itself and calls them directly in its frame. Its renderLevel also takes no arguments,
     * while the game's takes the camera, frame timing and matrices.
     */
    private final LitematicaRenderer litematica = new LitematicaRenderer();
    private final RenderHandler litematicaEvents = new RenderHandler();
    private final ChunkRendererSchematicVbo schematicChunk = new ChunkRendererSchematicVbo();
    private final IrisRenderingPipeline irisPipeline = new IrisRenderingPipeline();
    private final FeatureRenderDispatcher entityDispatcher =
            new FeatureRenderDispatcher(new RenderBuffers(1), null, null, null, null);
    private RenderTarget shadowTarget;

    /** Renders one frame of the level into the main target. */
    public void renderLevel() {
        RenderTarget main = Minecraft.getInstance().gameRenderer.mainRenderTarget();
        boolean pack = Iris.isPackInUseQuick();
        if (pack) {
            if (shadowTarget == null) {
                shadowTarget = new TextureTarget("iris_shadow", 1024, 1024, null, GpuFormat.D32_FLOAT);
            }
            IrisApi.getInstance().renderingShadowPass = true;
            litematica.piecewiseDrawBlockLayerGroup(shadowTarget, ChunkSectionLayerGroup.OPAQUE);
            IrisApi.getInstance().renderingShadowPass = false;
        }
        System.out.println("world chunk build: vertex format " + ImmediateState.vertexFormat());
        RenderPass.drawInto(main, "world opaque", "world terrain");

        SubmitNodeStorage nodes = new SubmitNodeStorage();
        ChunkRenderTaskSchematic task = new ChunkRenderTaskSchematic();
        ChunkRenderDispatcherBuffers buffers = new ChunkRenderDispatcherBuffers();
        schematicChunk.rebuildChunk(task, buffers);
        litematica.piecewiseRenderEntities(nodes);
        litematica.piecewiseDrawBlockLayerGroup(RenderUtils.fb(), ChunkSectionLayerGroup.OPAQUE);
        litematica.piecewiseRenderBlockEntities(nodes);

        if (pack) {
            irisPipeline.beginHand();
            RenderPass.drawInto(main, "hand", "hand");
            irisPipeline.beginTranslucents();
        }

        RenderPass.drawInto(main, "world translucent", "world water");
        litematica.piecewiseDrawBlockLayerGroup(RenderUtils.fb(), ChunkSectionLayerGroup.TRANSLUCENT);
        schematicChunk.resortTransparency(task, buffers);
        litematica.piecewiseRenderOverlay();
        litematicaEvents.onRenderWorldLast();

        try (FeatureRenderDispatcher.PreparedFrame frame = entityDispatcher.prepareFrame(nodes)) {
            if (!frame.isEmpty()) {
                try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "entities",
                        main.getColorTextureView(), Optional.empty(), main.getDepthTextureView(), OptionalDouble.empty())) {
                    FeatureRenderDispatcher.renderAllFeatures(pass, frame);
                }
            }
        }
    }
}
