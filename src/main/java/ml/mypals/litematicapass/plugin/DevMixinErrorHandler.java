/*
 * Both the prepare and the apply phase check the same predicate. They return WARN for a match and
 * otherwise hand back the incoming action unchanged. The handler only takes effect once
 * LitematicaPassMixinPlugin registers it in a development environment.
 */
package ml.mypals.litematicapass.plugin;

import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Dev-only error handler: errors raised by Iris's Sodium compat shadow mixin
 * ({@code MixinRenderSectionManagerShadow} in {@code mixins.iris.compat.sodium.json})
 * are downgraded to a warning. Every other mixin error keeps its original action.
 */
public final class DevMixinErrorHandler implements IMixinErrorHandler {

    /**
     * Matches on both the class-name suffix and the owning config name, so a mixin with the same
     * name in another config keeps its error action; a null mixin never matches.
     */
    private static boolean isIrisSodiumShadow(IMixinInfo mixin) {
        return mixin != null
                && mixin.getName().endsWith(".MixinRenderSectionManagerShadow")
                && mixin.getConfig().getName().equals("mixins.iris.compat.sodium.json");
    }

    @Override
    public ErrorAction onPrepareError(IMixinConfig config, Throwable th, IMixinInfo mixin, ErrorAction action) {
        return isIrisSodiumShadow(mixin) ? ErrorAction.WARN : action;
    }

    @Override
    public ErrorAction onApplyError(String targetClassName, Throwable th, IMixinInfo mixin, ErrorAction action) {
        return isIrisSodiumShadow(mixin) ? ErrorAction.WARN : action;
    }
}
