/*
 * Sends every schematic draw path in Litematica's renderer to the routed target. The terrain draw
 * and the overlay are each bracketed by SchematicTarget.begin and end. Entity and block-entity
 * submissions are swapped for the collectors returned by SchematicEntities.route. After the opaque
 * terrain group, schematic entities are drawn into the same target. Before the overlay, any
 * pending entities are flushed.
 */
package ml.mypals.litematicapass.mixin.litematica;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.pipeline.RenderTarget;

import fi.dy.masa.litematica.render.LitematicaRenderer;

import ml.mypals.litematicapass.render.SchematicEntities;
import ml.mypals.litematicapass.render.SchematicTarget;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.chunk.ChunkSectionLayerGroup;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes Litematica's schematic draws through {@link SchematicTarget} and {@link SchematicEntities}.
 */
@Mixin(value = LitematicaRenderer.class, remap = false)
public class LitematicaRendererMixin {
	/**
	 * Wraps Litematica's per-layer-group terrain draw.
	 */
	@WrapMethod(method = "piecewiseDrawBlockLayerGroup")
	private void litematicapass$routeTerrain(
			RenderTarget fb,
			ChunkSectionLayerGroup group,
			Operation<Void> original
	) {
		// begin comes before targetFor, so the target is resolved with the bracket already open.
		SchematicTarget.begin();
		try {
			RenderTarget target = SchematicTarget.targetFor(fb);
			// The draw receives the resolved target in place of Litematica's fb.
			original.call(target, group);
			// Schematic entities are drawn into the routed target after the opaque group.
			if (SchematicTarget.isRouting() && group == ChunkSectionLayerGroup.OPAQUE) {
				SchematicEntities.draw(target);
			}
		} finally {
			// end sits in the finally block, so the bracket always closes, even if the draw
			// throws.
			SchematicTarget.end();
		}
	}

	/**
	 * With argsOnly at HEAD, the parameter is replaced before the method body reads it, so all of
	 * its submissions go to the routed collector.
	 */
	@ModifyVariable(
			method = "piecewiseRenderEntities",
			at = @At("HEAD"),
			argsOnly = true
	)
	private SubmitNodeCollector litematicapass$routeEntities(SubmitNodeCollector collector) {
		return SchematicEntities.route(collector);
	}

	@ModifyVariable(
			method = "piecewiseRenderBlockEntities",
			at = @At("HEAD"),
			argsOnly = true
	)
	private SubmitNodeStorage litematicapass$routeBlockEntities(SubmitNodeStorage storage) {
		return SchematicEntities.route(storage);
	}

	/**
	 * The overlay's bracket opens here and closes in the RETURN injection below.
	 */
	@Inject(method = "piecewiseRenderOverlay", at = @At("HEAD"))
	private void litematicapass$beginOverlay(CallbackInfo ci) {
		// Draw entities still pending before the overlay.
		SchematicTarget.begin();
		if (SchematicTarget.isRouting()) {
			SchematicTarget.drawPendingEntities();
		}
	}

	@Inject(method = "piecewiseRenderOverlay", at = @At("RETURN"))
	private void litematicapass$endOverlay(CallbackInfo ci) {
		SchematicTarget.end();
	}
}
