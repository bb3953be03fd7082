/*
 * Opens SchematicTarget's bracket at the start of Litematica's world-last render handlers and
 * closes it when they return. This covers both the plain and the advanced variant of the handler.
 */
package ml.mypals.litematicapass.mixin.litematica;

import fi.dy.masa.litematica.event.RenderHandler;

import ml.mypals.litematicapass.render.SchematicTarget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Brackets Litematica's world-last rendering with {@link SchematicTarget#begin()} and
 * {@link SchematicTarget#end()}.
 */
@Mixin(value = RenderHandler.class, remap = false)
public class RenderHandlerMixin {
	@Inject(method = {"onRenderWorldLast", "onRenderWorldLastAdvanced"}, at = @At("HEAD"))
	private void litematicapass$beginBoxes(CallbackInfo ci) {
		SchematicTarget.begin();
	}

	/**
	 * A RETURN injection fires at every return statement in the method, so end runs on each exit
	 * path that returns normally.
	 */
	@Inject(method = {"onRenderWorldLast", "onRenderWorldLastAdvanced"}, at = @At("RETURN"))
	private void litematicapass$endBoxes(CallbackInfo ci) {
		SchematicTarget.end();
	}
}
