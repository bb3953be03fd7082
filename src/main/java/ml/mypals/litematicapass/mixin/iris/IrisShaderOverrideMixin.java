/*
 * Turns Iris's shader override off while the bypass flag is set; when the flag is clear, Iris's
 * answer passes through unchanged.
 */
package ml.mypals.litematicapass.mixin.iris;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import ml.mypals.litematicapass.compat.IrisCompat;

import net.irisshaders.iris.pipeline.IrisRenderingPipeline;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Skips Iris's shader override while the bypass flag is set.
 */
@Mixin(value = IrisRenderingPipeline.class, remap = false)
public class IrisShaderOverrideMixin {
	@ModifyReturnValue(
			method = "shouldOverrideShaders",
			at = @At("RETURN")
	)
	private boolean litematicapass$bypass(boolean original) {
		// The AND can only turn true into false, so this never forces an override that Iris had
		// declined.
		return original && !IrisCompat.bypass();
	}
}
