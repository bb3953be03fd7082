/*
 * Stand-in for Minecraft's SubmitNodeStorage: keeps the submitted nodes until a feature dispatcher
 * prepares them.
 */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

/** Storage of submitted render nodes. */
public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<String> nodes = new ArrayList<>();

    /** Sets whether translucent nodes use the improved transparency path. */
    public void setUseImprovedTransparency(boolean useImprovedTransparency) {
    }

    @Override
    public void submit(String node) {
        nodes.add(node);
    }

    /** Host: the nodes submitted. */
    public List<String> nodes() {
        return nodes;
    }
}
