/*
 * Stand-in for Litematica's ChunkRendererSchematicVbo: a rebuild and a transparency resort, each
 * printing the vertex format it builds in.
 */
package fi.dy.masa.litematica.render.schematic;

import net.irisshaders.iris.vertices.ImmediateState;

/** Builds a schematic chunk's geometry. */
public class ChunkRendererSchematicVbo {
    /** Rebuilds the chunk's geometry. */
    public void rebuildChunk(ChunkRenderTaskSchematic task, ChunkRenderDispatcherBuffers buffers) {
        System.out.println("schematic chunk rebuild: vertex format " + ImmediateState.vertexFormat());
    }

    /** Re-sorts the chunk's translucent geometry. */
    public void resortTransparency(ChunkRenderTaskSchematic task, ChunkRenderDispatcherBuffers buffers) {
        System.out.println("schematic transparency resort: vertex format " + ImmediateState.vertexFormat());
    }
}
