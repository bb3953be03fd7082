/*
 * Stand-in for Fabric Loader's client launcher (Knot) starting the Minecraft client. It weaves with
 * the real Mixin and MixinExtras: it reads every fabric.mod.json on the class path, adds the mods'
 * mixin configs, then loads the stand-in game's main class through a class loader of its own that
 * hands every game, stand-in and mod class to the Mixin transformer, and starts it with the mods'
 * client entrypoints. Options: --no-iris (Iris not installed), --no-pack (no shader pack in use),
 * --dev (development environment).
 */
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** The launcher. */
public final class KnotClient {
    /** The class loader the game and the mods run in. */
    static final ClassLoader LOADER = new WeavingClassLoader(KnotClient.class.getClassLoader());
    private static IMixinTransformer transformer;

    private KnotClient() {
    }

    /** Starts the client with the given options. */
    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        boolean iris = !options.contains("--no-iris");
        List<String> mods = new ArrayList<>(List.of("minecraft", "fabricloader", "fabric-api", "litematica", "malilib"));
        if (iris) {
            mods.add("iris");
        }
        System.setProperty("fabric.development", String.valueOf(options.contains("--dev")));
        System.setProperty("host.shaderPack", String.valueOf(iris && !options.contains("--no-pack")));

        MixinBootstrap.init();
        transformer = ((MixinServiceKnot) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        List<String> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                mods.add(mod.get("id").getAsString());
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
                mod.getAsJsonObject("entrypoints").getAsJsonArray("client")
                        .forEach(entrypoint -> entrypoints.add(entrypoint.getAsString()));
            }
        }
        System.setProperty("host.mods", String.join(",", mods));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        Class.forName("net.minecraft.client.main.Main", true, LOADER)
                .getMethod("main", String[].class).invoke(null, (Object) entrypoints.toArray(String[]::new));
    }

    /**
     * Loads game, stand-in and mod classes itself, child first, from the bytes the Mixin transformer
     * gives back; Mixin, ASM, MixinExtras, the JDK and the launcher come from the parent, one copy each.
     */
    private static final class WeavingClassLoader extends ClassLoader {
        private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
                "org.spongepowered.", "org.objectweb.", "com.llamalad7.", "com.google.", "net.fabricmc.loader.impl.");

        WeavingClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_FIRST.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            byte[] bytes;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                bytes = in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
            MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
            byte[] woven = bytes == null
                    ? transformer.generateClass(environment, name)
                    : transformer.transformClass(environment, name, bytes);
            if (woven == null) {
                throw new ClassNotFoundException(name);
            }
            return defineClass(name, woven, 0, woven.length);
        }
    }
}
