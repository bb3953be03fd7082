/*
 * Stand-in for Minecraft's ChunkSectionLayerGroup.
 */
package net.minecraft.client.renderer.chunk;

/** Groups of chunk layers drawn together. */
public enum ChunkSectionLayerGroup {
    /** Solid and cut-out layers. */
    OPAQUE,
    /** Translucent layers. */
    TRANSLUCENT
}
