/*
 * The development error handler (J12): Iris's sodium-compat shadow mixin is downgraded to WARN,
 * every other action is handed back unchanged.
 */
package ml.mypals.litematicapass.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler.ErrorAction;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Each IMixinInfo is built with java.lang.reflect.Proxy, so the handler can be asked without
 * loading any real mixin.
 */
class DevMixinErrorHandlerTest {
    private static final String SHADOW = "net.irisshaders.iris.compat.sodium.mixin.MixinRenderSectionManagerShadow";
    private final DevMixinErrorHandler handler = new DevMixinErrorHandler();

    /** A mixin of the given name in a config of the given name. */
    private static IMixinInfo mixin(String name, String config) {
        // Every method on the config proxy returns the config name. It therefore works only for
        // calls that expect a String.
        IMixinConfig mixinConfig = (IMixinConfig) Proxy.newProxyInstance(IMixinConfig.class.getClassLoader(),
                new Class<?>[] {IMixinConfig.class}, (proxy, method, args) -> config);
        // getConfig returns the config proxy; every other method returns the mixin name.
        return (IMixinInfo) Proxy.newProxyInstance(IMixinInfo.class.getClassLoader(), new Class<?>[] {IMixinInfo.class},
                (proxy, method, args) -> method.getName().equals("getConfig") ? mixinConfig : name);
    }

    @Test
    void onlyIrisSodiumShadowIsDowngraded() {
        IMixinInfo shadow = mixin(SHADOW, "mixins.iris.compat.sodium.json");
        // A name and config that both match turn ERROR into WARN, for prepare errors and apply
        // errors alike.
        assertEquals(ErrorAction.WARN, handler.onPrepareError(null, null, shadow, ErrorAction.ERROR));
        assertEquals(ErrorAction.WARN, handler.onApplyError("target", null, shadow, ErrorAction.ERROR));

        // There are three misses: the right name in another config, a longer name that starts with
        // SHADOW, and no mixin at all. A prefix match would wrongly pass the second one.
        for (IMixinInfo other : new IMixinInfo[] {mixin(SHADOW, "mixins.other.json"),
                mixin(SHADOW + "Other", "mixins.iris.compat.sodium.json"), null}) {
            assertEquals(ErrorAction.ERROR, handler.onPrepareError(null, null, other, ErrorAction.ERROR));
            // The test passes NONE here, which shows the handler hands back the action it is given
            // rather than a fixed ERROR.
            assertEquals(ErrorAction.NONE, handler.onApplyError("target", null, other, ErrorAction.NONE));
        }
    }
}
