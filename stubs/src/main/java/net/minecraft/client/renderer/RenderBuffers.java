/*
 * Stand-in for Minecraft's RenderBuffers: prints a line when closed.
 */
package net.minecraft.client.renderer;

/** Vertex buffers for rendering. */
public class RenderBuffers {
    /** Buffers for the given number of section builders. */
    public RenderBuffers(int sectionBuilders) {
    }

    /** Releases what one frame used. */
    public void endFrame() {
    }

    /** Frees the buffers. */
    public void close() {
        System.out.println("render buffers closed");
    }
}
