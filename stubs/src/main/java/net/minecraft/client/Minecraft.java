/*
 * Stand-in for the Minecraft client: the game renderer, the level renderer and the resources the
 * mod hands to its entity dispatcher.
 */
package net.minecraft.client;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;

/** The client. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The game renderer. */
    public final GameRenderer gameRenderer = new GameRenderer();
    /** The level renderer. */
    public final LevelRenderer levelRenderer = new LevelRenderer();
    /** The font. */
    public final Object font = new Object();

    /** The client. */
    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The model manager. */
    public Object getModelManager() {
        return null;
    }

    /** The texture atlas manager. */
    public Object getAtlasManager() {
        return null;
    }
}
