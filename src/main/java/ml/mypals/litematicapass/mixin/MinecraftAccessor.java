/*
 * Exposes the raw mainRenderTarget field, which bypasses the getter that MinecraftMixin rewrites
 * and so always returns the unrouted target.
 */
package ml.mypals.litematicapass.mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads {@code Minecraft.mainRenderTarget} directly, so the original render target is available
 * even though the getter is rerouted.
 */
@Mixin(Minecraft.class)
public interface MinecraftAccessor {
	@Accessor("mainRenderTarget")
	RenderTarget litematicapass$mainRenderTarget();
}
