/*
 * Stand-in for Minecraft's Identifier: a namespace and a path.
 */
package net.minecraft.resources;

/**
 * A namespaced identifier.
 *
 * @param namespace e.g. minecraft
 * @param path      e.g. core/screenquad
 */
public record Identifier(String namespace, String path) {
    /** The identifier namespace:path. */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** namespace:path. */
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
