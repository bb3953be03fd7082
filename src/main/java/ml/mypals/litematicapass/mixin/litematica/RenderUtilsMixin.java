/*
 * Routes malilib's mainTarget and fb getters through SchematicTarget.targetFor, so Litematica code
 * that asks malilib for the framebuffer gets the routed one.
 */
package ml.mypals.litematicapass.mixin.litematica;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.blaze3d.pipeline.RenderTarget;

import fi.dy.masa.malilib.render.RenderUtils;

import ml.mypals.litematicapass.render.SchematicTarget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Routes malilib's {@code RenderUtils.mainTarget()} and {@code fb()} through {@link SchematicTarget}.
 */
@Mixin(value = RenderUtils.class, remap = false)
public class RenderUtilsMixin {
	/**
	 * The handler is static because the getters it modifies are static methods.
	 */
	@ModifyReturnValue(
			method = {"mainTarget", "fb"},
			at = @At("RETURN")
	)
	private static RenderTarget litematicapass$routeMainTarget(RenderTarget original) {
		return SchematicTarget.targetFor(original);
	}
}
