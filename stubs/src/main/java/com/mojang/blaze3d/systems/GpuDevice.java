/*
 * Stand-in for Blaze3D's GpuDevice: hands out command encoders of the stand-in renderer.
 */
package com.mojang.blaze3d.systems;

/** The graphics device. */
public class GpuDevice {
    /** A new command encoder. */
    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
