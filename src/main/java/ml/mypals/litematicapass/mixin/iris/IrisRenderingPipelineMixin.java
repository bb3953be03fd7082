/*
 * Signals SceneDepth at the start of Iris's hand pass and its translucent pass, so the depth is
 * captured before either one draws. Both injections use require = 0: if Iris has no such method,
 * the hook is silently left out and that capture never happens.
 */
package ml.mypals.litematicapass.mixin.iris;

import ml.mypals.litematicapass.render.SceneDepth;

import net.irisshaders.iris.pipeline.IrisRenderingPipeline;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link SceneDepth} capture the scene depth before Iris starts the hand and translucent passes.
 */
@Mixin(value = IrisRenderingPipeline.class, remap = false)
public class IrisRenderingPipelineMixin {
	/**
	 * Before {@code gbuffers_hand}. Optional, hence {@code require = 0}.
	 */
	@Inject(method = "beginHand", at = @At("HEAD"), require = 0)
	private void litematicapass$captureBeforeHand(CallbackInfo ci) {
		SceneDepth.captureBeforeHand();
	}

	/**
	 * At HEAD, this runs before any of Iris's own translucent setup.
	 */
	@Inject(method = "beginTranslucents", at = @At("HEAD"), require = 0)
	private void litematicapass$captureBeforeTranslucents(CallbackInfo ci) {
		SceneDepth.captureBeforeTranslucents();
	}
}
