/*
 * Stand-in for Litematica's ChunkRenderDispatcherBuffers: a chunk build's buffers, with nothing in
 * them.
 */
package fi.dy.masa.litematica.render.schematic;

/** Buffers of a schematic chunk build. */
public class ChunkRenderDispatcherBuffers {
}
