/*
 * Stand-in for Blaze3D's RenderSystem: the device, the sampler cache and pipeline compiling.
 * Compiling reads the pipeline's fragment shader from assets/<namespace>/shaders/<path>.fsh on the
 * class path and fails, as the game does, when the file is missing or does not declare a sampler of
 * the pipeline as a uniform sampler2D.
 */
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.FilterMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/** Global access to the stand-in renderer. */
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();

    private RenderSystem() {
    }

    /** The one device. */
    public static GpuDevice getDevice() {
        return DEVICE;
    }

    /** The sampler cache. */
    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    /** Binds the game's per-frame uniforms; the recorder has none to bind. */
    public static void bindDefaultUniforms(RenderPass pass) {
    }

    /** Compiles the pipeline: checks its fragment shader declares each of its samplers. */
    public static RenderPipeline getCompiledPipeline(RenderPipeline pipeline) {
        String path = "assets/" + pipeline.fragmentShader().namespace() + "/shaders/"
                + pipeline.fragmentShader().path() + ".fsh";
        try (InputStream in = RenderSystem.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Couldn't compile " + pipeline.location() + ": missing " + path);
            }
            String source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String sampler : pipeline.samplers()) {
                if (!Pattern.compile("uniform\\s+sampler2D\\s+" + sampler + "\\s*;").matcher(source).find()) {
                    throw new IllegalStateException("Couldn't compile " + pipeline.location()
                            + ": " + path + " declares no sampler " + sampler);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return pipeline;
    }

    /** Samplers by filter and address mode. */
    public static final class SamplerCache {
        /** A clamp-to-edge sampler with the given filter. */
        public Object getClampToEdge(FilterMode filter) {
            return filter;
        }
    }
}
