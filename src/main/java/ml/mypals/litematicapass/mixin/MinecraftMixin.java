/*
 * Every caller of getMainRenderTarget receives whatever SchematicTarget.targetFor returns for the
 * real target. Code that needs the real target must read it through MinecraftAccessor instead.
 */
package ml.mypals.litematicapass.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.blaze3d.pipeline.RenderTarget;

import ml.mypals.litematicapass.render.SchematicTarget;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Routes {@code Minecraft.getMainRenderTarget()} through {@link SchematicTarget}.
 */
@Mixin(Minecraft.class)
public class MinecraftMixin {
	@ModifyReturnValue(
			method = "getMainRenderTarget",
			at = @At("RETURN")
	)
	private RenderTarget litematicapass$routeMainTarget(RenderTarget original) {
		return SchematicTarget.targetFor(original);
	}
}
