/*
 * Stand-in for RenderPearl's RenderPipeline: keeps what the stand-in renderer prints of a pipeline
 * and what compiling it checks.
 */
package com.mojang.renderpearl.api.pipeline;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * A render pipeline.
 *
 * @param location       its identifier
 * @param fragmentShader its fragment shader
 * @param samplers       the uniforms of its bind group layout
 * @param defines        its shader defines
 */
public record RenderPipeline(Identifier location, Identifier fragmentShader, List<String> samplers,
                             Map<String, Integer> defines) {
    /** A new builder. */
    public static Builder builder() {
        return new Builder();
    }

    /** Builds a pipeline. */
    public static final class Builder {
        private Identifier location;
        private Identifier fragmentShader;
        private List<String> samplers = List.of();
        private final Map<String, Integer> defines = new LinkedHashMap<>();

        /** Sets the identifier. */
        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        /** Sets the vertex shader, one of minecraft's own. */
        public Builder withVertexShader(String vertexShader) {
            return this;
        }

        /** Sets the fragment shader. */
        public Builder withFragmentShader(Identifier fragmentShader) {
            this.fragmentShader = fragmentShader;
            return this;
        }

        /** Adds a shader define. */
        public Builder withShaderDefine(String name, int value) {
            defines.put(name, value);
            return this;
        }

        /** Sets the uniforms. */
        public Builder withBindGroupLayout(BindGroupLayout layout) {
            samplers = layout.uniforms();
            return this;
        }

        /** Sets the primitive topology. */
        public Builder withPrimitiveTopology(PrimitiveTopology topology) {
            return this;
        }

        /** Sets the color output. */
        public Builder withColorTargetState(ColorTargetState state) {
            return this;
        }

        /** Sets the depth test. */
        public Builder withDepthStencilState(DepthStencilState state) {
            return this;
        }

        /** The pipeline. */
        public RenderPipeline build() {
            return new RenderPipeline(location, fragmentShader, samplers, Map.copyOf(defines));
        }
    }
}
