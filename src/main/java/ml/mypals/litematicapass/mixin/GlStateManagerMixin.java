package ml.mypals.litematicapass.mixin;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin targeting {@code GlStateManager} by name.
 */
@Mixin(targets = "com.mojang.blaze3d.platform.GlStateManager")
public class GlStateManagerMixin {
}
