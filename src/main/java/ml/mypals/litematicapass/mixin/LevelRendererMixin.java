/*
 * Calls SchematicTarget.compositeAndReset once the level render method returns, whichever of the
 * two method names is present. Priority 2000 is above the default of 1000.
 */
package ml.mypals.litematicapass.mixin;

import ml.mypals.litematicapass.render.SchematicTarget;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Composites the schematic target after the level has been drawn, then resets it.
 */
@Mixin(value = LevelRenderer.class, priority = 2000)
public class LevelRendererMixin {
	@Inject(
			method = {"render", "renderLevel"},
			at = @At("RETURN")
	)
	private void litematicapass$compositeSchematic(CallbackInfo ci) {
		// At RETURN, this runs after the level body has finished drawing, so the composite sees
		// the complete frame.
		SchematicTarget.compositeAndReset();
	}
}
