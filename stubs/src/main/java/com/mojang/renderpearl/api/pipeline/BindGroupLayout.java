/*
 * Stand-in for RenderPearl's BindGroupLayout: the names of a pipeline's uniforms.
 */
package com.mojang.renderpearl.api.pipeline;

import java.util.ArrayList;
import java.util.List;

/**
 * The uniforms a pipeline binds.
 *
 * @param uniforms their names, in order
 */
public record BindGroupLayout(List<String> uniforms) {
    /** A new, empty builder. */
    public static Builder builder() {
        return new Builder();
    }

    /** Collects uniform names. */
    public static final class Builder {
        private final List<String> uniforms = new ArrayList<>();

        /** Adds a uniform. */
        public Builder withUniform(String name, UniformType type) {
            uniforms.add(name);
            return this;
        }

        /** The layout. */
        public BindGroupLayout build() {
            return new BindGroupLayout(List.copyOf(uniforms));
        }
    }
}
