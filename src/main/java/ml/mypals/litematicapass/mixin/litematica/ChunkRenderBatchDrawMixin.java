package ml.mypals.litematicapass.mixin.litematica;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin targeting Litematica's {@code ChunkRenderBatchDraw} by name.
 */
@Mixin(targets = "fi.dy.masa.litematica.render.schematic.ChunkRenderBatchDraw", remap = false)
public class ChunkRenderBatchDrawMixin {
}
