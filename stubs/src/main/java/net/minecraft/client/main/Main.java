/*
 * Stand-in for the Minecraft client's main class, started woven by KnotClient. It calls the mods'
 * client entrypoints, builds the client command dispatcher as the game does on joining a world, then
 * reads typed lines from standard input: "/..." runs a chat command, "frame" renders a frame,
 * "resize W H" resizes the window; "quit" or the end of input fires CLIENT_STOPPING and returns.
 */
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.Minecraft;

/** The client's main class. */
public final class Main {
    private Main() {
    }

    /** Runs the client; {@code entrypoints} are the class names of the mods' client entrypoints. */
    public static void main(String[] entrypoints) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(dispatcher, null));
        FabricClientCommandSource source = new FabricClientCommandSource();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            } else if (words[0].equals("frame")) {
                minecraft.levelRenderer.renderLevel();
            } else if (words[0].equals("resize") && words.length == 3) {
                minecraft.gameRenderer.mainRenderTarget().resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            } else if (!words[0].isEmpty()) {
                System.out.println("Unknown input: " + line);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.listeners().forEach(listener -> listener.onClientStopping(minecraft));
    }
}
