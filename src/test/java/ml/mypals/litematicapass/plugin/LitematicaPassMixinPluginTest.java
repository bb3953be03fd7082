/*
 * The plugin's rules for which mixins apply (J11), asked directly as Mixin asks them.
 */
package ml.mypals.litematicapass.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Calls the plugin as Mixin would. The system properties set in these tests are JVM-wide and stay
 * set for tests that run later.
 */
class LitematicaPassMixinPluginTest {
    /**
     * Tests give mixin names relative to this package.
     */
    private static final String MIXINS = "ml.mypals.litematicapass.mixin.";
    private final LitematicaPassMixinPlugin plugin = new LitematicaPassMixinPlugin();

    private boolean applies(String target, String mixin) {
        return plugin.shouldApplyMixin(target, MIXINS + mixin);
    }

    @Test
    void irisMixinsApplyOnlyWithIrisAndTheShaderOverrideNever() {
        String pipeline = "net.irisshaders.iris.pipeline.IrisRenderingPipeline";
        // The property is changed between calls, so the plugin must see each new host.mods value
        // at the next query.
        System.setProperty("host.mods", "minecraft,iris");
        assertTrue(applies(pipeline, "iris.IrisRenderingPipelineMixin"));
        // The shader override stays off even with iris listed.
        assertFalse(applies(pipeline, "iris.IrisShaderOverrideMixin"));
        System.setProperty("host.mods", "minecraft");
        assertFalse(applies(pipeline, "iris.IrisRenderingPipelineMixin"));
    }

    @Test
    void targetCheckedMixinsApplyOnlyWhenTheTargetExists() {
        String uniform = "fi.dy.masa.litematica.render.uniform.LegacyTerrainFixUniform";
        assertTrue(applies(uniform, "litematica.LegacyTerrainFixUniformMixin"));
        // The same mixin is refused once its target name does not exist as a class.
        assertFalse(applies(uniform + "Missing", "litematica.LegacyTerrainFixUniformMixin"));
    }

    @Test
    void disabledMixinsStayOffAndTheOthersApply() {
        String minecraft = "net.minecraft.client.Minecraft";
        // These four are refused even though the target exists.
        assertFalse(applies(minecraft, "MinecraftMixin"));
        assertFalse(applies(minecraft, "MinecraftAccessor"));
        assertFalse(applies(minecraft, "GlStateManagerMixin"));
        assertFalse(applies(minecraft, "litematica.ChunkRenderBatchDrawMixin"));
        assertTrue(applies("fi.dy.masa.malilib.render.RenderUtils", "litematica.RenderUtilsMixin"));
        assertTrue(applies("net.minecraft.client.renderer.LevelRenderer", "LevelRendererMixin"));
    }

    @Test
    void errorHandlerIsRegisteredOnlyInDevelopment() {
        String handler = DevMixinErrorHandler.class.getName();
        System.setProperty("fabric.development", "false");
        // With development off, onLoad must not register the handler with Mixin's global list.
        plugin.onLoad(MIXINS);
        assertFalse(Mixins.getErrorHandlerClasses().contains(handler));
        System.setProperty("fabric.development", "true");
        plugin.onLoad(MIXINS);
        // Exactly one registration of the handler's class name is expected after onLoad runs with
        // development on.
        assertEquals(1, Mixins.getErrorHandlerClasses().stream().filter(handler::equals).count());
    }
}
