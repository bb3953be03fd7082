/*
 * Makes Litematica's legacy terrain fix treat shaders as inactive while the schematic target is
 * active. require = 0 drops the hook if that call site is absent.
 */
package ml.mypals.litematicapass.mixin.litematica;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import ml.mypals.litematicapass.render.SchematicTarget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Makes Litematica's legacy terrain fix see shaders as off while the schematic target is active.
 */
@Mixin(targets = "fi.dy.masa.litematica.render.uniform.LegacyTerrainFixUniform", remap = false)
public class LegacyTerrainFixUniformMixin {
	@WrapOperation(
			method = "updateBuffer",
			at = @At(value = "INVOKE", target = "Lfi/dy/masa/litematica/compat/iris/IrisCompat;isShaderActive()Z"),
			require = 0
	)
	private boolean litematicapass$hasShadersOn(Operation<Boolean> original) {
		// The AND can only turn true into false: with shaders on and the target active, the result
		// is false.
		return original.call() && !SchematicTarget.isActive();
	}
}
