/*
 * Decides, for each mixin class, whether it is applied. The decision uses the class name relative
 * to the mod's mixin package, whether Iris is loaded, and whether the target class can be found.
 * On load it also registers DevMixinErrorHandler in a development environment. The checks run in
 * order, and the first one that returns decides.
 */
package ml.mypals.litematicapass.plugin;

import java.net.URL;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class LitematicaPassMixinPlugin implements IMixinConfigPlugin {
    private static final String PACKAGE = "ml.mypals.litematicapass.mixin.";

    @Override
    public void onLoad(String mixinPackage) {
        // The error handler is only registered in the development environment.
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
            Mixins.registerErrorHandlerClass(
                    DevMixinErrorHandler.class.getName());
        }
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Names outside the package are compared as given; e.g.
        // ml.mypals.litematicapass.mixin.iris.Foo becomes iris.Foo.
        String mixin = mixinClassName.startsWith(PACKAGE)
                ? mixinClassName.substring(PACKAGE.length())
                : mixinClassName;

        if (mixin.startsWith("iris.")) {
            if (mixin.equals("iris.IrisShaderOverrideMixin")) {
                return false;
            }

            // Every other iris.* mixin is applied only when the iris mod is loaded, and it never
            // reaches the checks below.
            return FabricLoader.getInstance().isModLoaded("iris");
        }

        // These mixins only apply when their target class is present.
        if (mixin.equals("litematica.LegacyTerrainFixUniformMixin")
                || mixin.equals("litematica.ChunkRenderBatchDrawMixin")
                || mixin.equals("StrictValidationMixin")) {
            // Looks up the target's class file through this plugin's class loader, e.g. a.b.C as
            // a/b/C.class. A missing resource skips the mixin instead of letting it apply to an
            // absent class.
            URL target = LitematicaPassMixinPlugin.class
                    .getClassLoader()
                    .getResource(targetClassName.replace('.', '/') + ".class");
            if (target == null) {
                return false;
            }
        }

        if (mixin.equals("MinecraftMixin") || mixin.equals("MinecraftAccessor")) {
            return false;
        }

        if (mixin.equals("GlStateManagerMixin")) {
            return false;
        }

        if (mixin.equals("litematica.RenderUtilsMixin")) {
            return true;
        }

        if (mixin.equals("litematica.ChunkRenderBatchDrawMixin")) {
            return false;
        }

        return true;
    }

    /** No refmap: the config's own is used. */
    @Override
    public String getRefMapperConfig() {
        return null;
    }

    /** The other configs' targets are not needed. */
    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    /** No mixins beyond those the config lists. */
    @Override
    public List<String> getMixins() {
        return null;
    }

    /** Nothing to do before a mixin is applied. */
    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    /** Nothing to do after a mixin is applied. */
    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
