/*
 * Stand-in for RenderPearl's ColorTargetState.
 */
package com.mojang.renderpearl.api.pipeline;

import com.mojang.renderpearl.api.GpuFormat;

import java.util.Optional;

/**
 * How a pipeline writes color.
 *
 * @param blend     the blend function, if any
 * @param format    the color format
 * @param writeMask the channels written
 */
public record ColorTargetState(Optional<BlendFunction> blend, GpuFormat format, int writeMask) {
}
