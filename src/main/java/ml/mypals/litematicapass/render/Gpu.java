/*
 * Thin helpers over Blaze3D and RenderPearl for the render classes' full-screen passes. A caller
 * builds a Pipeline once, with its samplers declared by shader name. It then calls draw with an
 * output target and matching Sampler values. draw opens a color or depth-only pass over the whole
 * output, binds each sampler's color or depth view and issues a single three-vertex draw. Target
 * allocation, resizing, clearing and depth copies pass straight through to RenderTarget and the
 * command encoder.
 */
package ml.mypals.litematicapass.render;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.commands.RenderPassDescriptor;
import com.mojang.renderpearl.api.pipeline.BindGroupLayout;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.pipeline.UniformType;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;

import ml.mypals.litematicapass.LitematicaPass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;

import org.joml.Vector4f;
import org.jspecify.annotations.Nullable;

/**
 * Wrappers for the Blaze3D / RenderPearl calls used by the full-screen passes:
 * targets, clears, depth copies and prebuilt screen-quad pipelines.
 */
final class Gpu {
    /** Depth clear value used as the far plane. */
    static final double FAR_DEPTH = 0.0;

    private Gpu() {
    }

    // --------------------------------------------------------- targets and resources

    static RenderTarget mainTarget() {
        // The game renderer's main target; SceneDepth and SchematicTarget read its size on every
        // use, so their own targets follow window resizes.
        return Minecraft.getInstance().gameRenderer.mainRenderTarget();
    }

    /** Color+depth target pair. */
    static TextureTarget colorDepthTarget(String label, int width, int height) {
        // RGBA8 color with a 32-bit float depth attachment; the color format matches the one the
        // color pipelines declare.
        return new TextureTarget(label, width, height, GpuFormat.RGBA8_UNORM, GpuFormat.D32_FLOAT);
    }

    static void resize(RenderTarget target, int width, int height) {
        target.resize(width, height);
    }

    /** A depth-only target the layer captures write into (no color attachment). */
    static TextureTarget depthTarget(String label, int width, int height) {
        // A null color format gives a target with only depth, which is all the depth copies and
        // depth samplers need.
        return new TextureTarget(label, width, height, null, GpuFormat.D32_FLOAT);
    }

    /** Clears color to fully transparent and depth to the far plane. */
    static void clear(RenderTarget target) {
        // Both attachments are cleared in one encoder call; SchematicTarget uses it on the
        // schematic target, which has both.
        RenderSystem.getDevice().createCommandEncoder().clearColorAndDepthTextures(
                target.getColorTexture(), new Vector4f(0, 0, 0, 0),
                target.getDepthTexture(), FAR_DEPTH);
    }

    /**
     * Destination comes first and source second, matching RenderTarget.copyDepthFrom.
     */
    static void copyDepth(RenderTarget target, RenderTarget source) {
        target.copyDepthFrom(source);
    }

    /** Returns the action that restores the previous output; nothing to redirect here. */
    static Runnable redirectOutput(RenderTarget target) {
        // Always returns a no-op, so callers can run the result unconditionally.
        return () -> {
        };
    }

    /** Returns the action that restores the previous binding; nothing to bind here. */
    static Runnable bindForDrawing(RenderTarget target) {
        // Also a no-op restore action; SchematicTarget.begin stores it and end runs it.
        return () -> {
        };
    }

    // -------------------------------------------------------------------- fixed-pass draw

    /** A sampler bound to one of the pipeline's declared uniforms, by its shader name. */
    record Sampler(String name, RenderTarget target, boolean depth) {
    }

    static Sampler color(String name, RenderTarget target) {
        return new Sampler(name, target, false);
    }

    /**
     * The depth flag decides whether draw binds the target's depth view or its color view under
     * the sampler's name.
     */
    static Sampler depth(String name, RenderTarget target) {
        return new Sampler(name, target, true);
    }

    /**
     * A prebuilt full-screen pass: {@code core/screenquad} vertex shader + the mod's
     * {@code fragmentShader}, its samplers declared by shader name. {@code defines} are
     * passed to the pipeline as shader defines, so each set of defines is its own pipeline.
     */
    static Pipeline colorPipeline(String location, String fragmentShader,
                                  boolean premultipliedAlpha, Map<String, Integer> defines, String... samplerNames) {
        return new Pipeline(location, fragmentShader, false, premultipliedAlpha, defines, samplerNames);
    }

    /**
     * Depth-only pipelines never blend and take no defines.
     */
    static Pipeline depthPipeline(String location, String fragmentShader, String... samplerNames) {
        return new Pipeline(location, fragmentShader, true, false, Map.of(), samplerNames);
    }

    /** A full-screen draw: a shader, a color-vs-depth output choice, and its samplers. */
    static final class Pipeline {
        /**
         * Chooses between a depth-only pass and a color pass in draw.
         */
        private final boolean depthOnly;
        private final String label;
        private final RenderPipeline pipeline;

        /**
         * Each construction registers a new RenderPipeline, so callers build one per shader and
         * define set and cache it.
         */
        private Pipeline(String location, String fragmentShader, boolean depthOnly,
                         boolean premultipliedAlpha, Map<String, Integer> defines, String[] samplerNames) {
            this.depthOnly = depthOnly;
            this.label = "litematicapass/" + location;
            RenderPipeline.Builder builder = screenQuad(location, fragmentShader, samplerNames);
            // Each entry becomes a shader define, e.g. MODE=3 for DebugView's SCENE_DEPTH mode.
            defines.forEach(builder::withShaderDefine);
            if (depthOnly) {
                depthOnly(builder);
            } else {
                // Color pipelines blend with premultiplied alpha when asked and otherwise write
                // with no blend function.
                colorOutput(builder, premultipliedAlpha
                        ? Optional.of(PREMULTIPLIED_ALPHA) : Optional.empty());
            }
            this.pipeline = RenderPipelines.register(builder.build());
        }
    }

    /** Draw a full-screen quad: bind the sampler textures, then issue the 3-vertex draw. */
    static void draw(Pipeline pipeline, RenderTarget output, Sampler... samplers) {
        // Try-with-resources closes the pass when the draw returns or throws.
        try (RenderPass pass = pipeline.depthOnly
                ? depthPass(pipeline.label, output) : colorPass(pipeline.label, output)) {
            pass.setPipeline(RenderSystem.getCompiledPipeline(pipeline.pipeline));
            RenderSystem.bindDefaultUniforms(pass);
            for (Sampler sampler : samplers) {
                // These are the private color/depth overloads that return texture views, not the
                // Sampler factories. The names must match those given when the pipeline was built.
                bind(pass, sampler.name(), sampler.depth() ? depth(sampler.target()) : color(sampler.target()));
            }
            drawScreenQuad(pass);
        }
    }

    // ---------------------------------------------------------------------------- internals

    private static final BlendFunction PREMULTIPLIED_ALPHA = BlendFunction.TRANSLUCENT_PREMULTIPLIED_ALPHA;

    /**
     * Every sampler name becomes a combined image sampler uniform in the bind group layout, so the
     * shader's uniform names must match exactly.
     */
    private static RenderPipeline.Builder screenQuad(String location, String fragmentShader, String... samplerNames) {
        RenderPipeline.Builder builder = RenderPipeline.builder()
                .withLocation(LitematicaPass.id(location))
                .withVertexShader("core/screenquad")
                .withFragmentShader(LitematicaPass.id(fragmentShader));
        BindGroupLayout.Builder layout = BindGroupLayout.builder();
        for (String sampler : samplerNames) {
            layout.withUniform(sampler, UniformType.COMBINED_IMAGE_SAMPLER);
        }
        builder.withBindGroupLayout(layout.build())
                .withPrimitiveTopology(PrimitiveTopology.TRIANGLES);
        return builder;
    }

    private static void colorOutput(RenderPipeline.Builder builder, Optional<BlendFunction> blend) {
        builder.withColorTargetState(new ColorTargetState(blend, GpuFormat.RGBA8_UNORM, 7));
    }

    private static void depthOnly(RenderPipeline.Builder builder) {
        // Depth-only pipelines use the default depth-stencil state and declare no color target.
        builder.withDepthStencilState(DepthStencilState.DEFAULT);
    }

    private static RenderPass colorPass(String label, RenderTarget target) {
        // Gpu.color with one argument is the view overload, not the Sampler factory.
        return openPass(label, Gpu.color(target), null, target);
    }

    private static RenderPass depthPass(String label, RenderTarget target) {
        // Only a depth attachment is bound, so the pass affects depth alone.
        return openPass(label, null, depth(target), target);
    }

    /** Full-screen primitive from 3 vertices (see {@code core/screenquad}). */
    private static void drawScreenQuad(RenderPass pass) {
        pass.draw(3, 1, 0, 0);
    }

    private static GpuTextureView color(RenderTarget target) {
        return target.getColorTextureView();
    }

    private static GpuTextureView depth(RenderTarget target) {
        return target.getDepthTextureView();
    }

    private static RenderPass openPass(String label, @Nullable GpuTextureView color,
                                       @Nullable GpuTextureView depth, RenderTarget size) {
        RenderPassDescriptor.Builder descriptor = RenderPassDescriptor.builder(() -> label);
        if (color != null) {
            descriptor.withColorAttachment(color);
        }
        if (depth != null) {
            // No clear value is given, so the pass starts from the attachment's current contents.
            descriptor.withDepthAttachment(depth, OptionalDouble.empty());
        }
        // The render area always spans the whole target passed as size, e.g. 1920×1080 when that
        // is the output's size.
        descriptor.withRenderArea(new RenderPass.RenderArea(0, 0, size.width, size.height));
        return RenderSystem.getDevice().createCommandEncoder().createRenderPass(descriptor.build());
    }

    private static void bind(RenderPass pass, String name, GpuTextureView view) {
        // Nearest filtering reads exact texels, so depth values are never interpolated between
        // neighbours. Clamp-to-edge keeps samples at the screen border inside the texture.
        pass.setUniform(name, view, RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST));
    }

}
