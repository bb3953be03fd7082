/*
 * Stand-in for Litematica's ChunkRenderTaskSchematic: a chunk build task, with nothing in it.
 */
package fi.dy.masa.litematica.render.schematic;

/** A schematic chunk build task. */
public class ChunkRenderTaskSchematic {
}
