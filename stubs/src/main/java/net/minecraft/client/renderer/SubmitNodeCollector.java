/*
 * Stand-in for Minecraft's SubmitNodeCollector: what entity renderers submit their draws to. A
 * node is named by what it draws.
 */
package net.minecraft.client.renderer;

/** Collects submitted render nodes. */
public interface SubmitNodeCollector {
    /** Host: submits one node. */
    void submit(String node);
}
