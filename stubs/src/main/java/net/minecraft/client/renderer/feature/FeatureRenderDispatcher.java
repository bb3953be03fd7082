/*
 * Stand-in for Minecraft's FeatureRenderDispatcher: prepares the nodes of a storage into a frame
 * and draws them into a render pass, one feature per node.
 */
package net.minecraft.client.renderer.feature;

import com.mojang.renderpearl.api.commands.RenderPass;

import java.util.List;

import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.SubmitNodeStorage;

/** Renders submitted nodes. */
public class FeatureRenderDispatcher {
    /** A dispatcher over the given buffers and game resources. */
    public FeatureRenderDispatcher(RenderBuffers buffers, Object modelManager, Object atlasManager,
                                   Object font, Object gameRenderState) {
    }

    /** Prepares the nodes of {@code storage}. */
    public PreparedFrame prepareFrame(SubmitNodeStorage storage) {
        return new PreparedFrame(List.copyOf(storage.nodes()));
    }

    /** Draws every prepared node into {@code pass}. */
    public static void renderAllFeatures(RenderPass pass, PreparedFrame frame) {
        frame.nodes.forEach(pass::draw);
    }

    /** Frees the dispatcher. */
    public void close() {
        System.out.println("entity dispatcher closed");
    }

    /** Nodes ready to draw. */
    public static final class PreparedFrame implements AutoCloseable {
        private final List<String> nodes;

        private PreparedFrame(List<String> nodes) {
            this.nodes = nodes;
        }

        /** Whether nothing is to be drawn. */
        public boolean isEmpty() {
            return nodes.isEmpty();
        }

        /** Releases the frame. */
        @Override
        public void close() {
        }
    }
}
