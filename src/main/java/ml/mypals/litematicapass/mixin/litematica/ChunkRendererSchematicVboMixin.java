/*
 * Runs Litematica's schematic chunk rebuild and transparency resort with Iris's skipExtension flag
 * set. This keeps the vertices that are built in the plain block format. Both wrappers go through
 * plainFormat, which saves the current flag, sets it, and restores the saved value afterwards. The
 * restore happens in a finally block, so an exception thrown during a build cannot leave the flag
 * stuck on.
 */
package ml.mypals.litematicapass.mixin.litematica;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import fi.dy.masa.litematica.render.schematic.ChunkRenderDispatcherBuffers;
import fi.dy.masa.litematica.render.schematic.ChunkRenderTaskSchematic;
import fi.dy.masa.litematica.render.schematic.ChunkRendererSchematicVbo;

import ml.mypals.litematicapass.compat.IrisCompat;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Builds schematic chunk geometry with Iris's vertex format extension skipped, so it stays in the
 * plain block format.
 */
@Mixin(value = ChunkRendererSchematicVbo.class, remap = false)
public class ChunkRendererSchematicVboMixin {
	@WrapMethod(method = "rebuildChunk")
	private void litematicapass$plainFormatRebuild(
			ChunkRenderTaskSchematic task,
			ChunkRenderDispatcherBuffers buffers,
			Operation<Void> original
	) {
		plainFormat(() -> original.call(task, buffers));
	}

	@WrapMethod(method = "resortTransparency")
	private void litematicapass$plainFormatResort(
			ChunkRenderTaskSchematic task,
			ChunkRenderDispatcherBuffers buffers,
			Operation<Void> original
	) {
		plainFormat(() -> original.call(task, buffers));
	}

	// Sets the skip flag for the build and restores the previous value afterwards.
	private static void plainFormat(Runnable build) {
		// The old value is restored rather than simply cleared, so an outer caller that had
		// already set the flag still finds it true afterwards.
		boolean previous = IrisCompat.skipExtension();
		IrisCompat.setSkipExtension(true);
		try {
			build.run();
		} finally {
			IrisCompat.setSkipExtension(previous);
		}
	}
}
