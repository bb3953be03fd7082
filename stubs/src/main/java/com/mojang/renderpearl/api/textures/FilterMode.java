/*
 * Stand-in for RenderPearl's FilterMode.
 */
package com.mojang.renderpearl.api.textures;

/** Texture filtering. */
public enum FilterMode {
    /** Reads the nearest texel. */
    NEAREST
}
