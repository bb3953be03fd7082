/*
 * Adds a client command, /litematicapass debug, that lists the schematic debug views and switches
 * between them. Each view is a DebugView.Mode, and each one gets its own sub-command. The
 * initializer also hooks client shutdown so that SchematicTarget is closed once. The command only
 * reads and sets DebugView's mode. It asks IrisCompat whether a shader pack is active, so it can
 * warn that the view will not be visible without one.
 */
package ml.mypals.litematicapass;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import ml.mypals.litematicapass.compat.IrisCompat;
import ml.mypals.litematicapass.render.DebugView;
import ml.mypals.litematicapass.render.SchematicTarget;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LitematicaPass implements ClientModInitializer {
	public static final String MOD_ID = "litematicapass";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		// Release the schematic target when the client shuts down.
		ClientLifecycleEvents.CLIENT_STOPPING.register(
				client -> SchematicTarget.close()
		);
		// The command is registered again each time the client builds its command dispatcher, so
		// it is always present after a reload.
		ClientCommandRegistrationCallback.EVENT.register(
				(dispatcher, registryAccess) -> dispatcher.register(buildCommand())
		);
	}

	/**
	 * Builds a tree of the form litematicapass → debug → one literal per mode id; running debug
	 * with no argument prints the current mode and then the full list.
	 */
	private static LiteralArgumentBuilder<FabricClientCommandSource> buildCommand() {
		LiteralArgumentBuilder<FabricClientCommandSource> debug = ClientCommands.literal("debug")
				.executes(context -> {
					context.getSource().sendFeedback(Component.literal(
							MOD_ID + " debug view: " + DebugView.mode().id()));
					// List every view with its description.
					for (DebugView.Mode option : DebugView.Mode.values()) {
						context.getSource().sendFeedback(Component.literal(
								"  " + option.id() + " - " + option.description));
					}
					// Returning 1 reports one success to Brigadier.
					return 1;
				});
		// Each lambda captures its own loop value, so every sub-command sets exactly the mode it
		// was named after.
		for (DebugView.Mode mode : DebugView.Mode.values()) {
			debug.then(ClientCommands.literal(mode.id()).executes(context -> {
				DebugView.setMode(mode);
				context.getSource().sendFeedback(Component.literal(
						MOD_ID + " debug view: " + mode.id() + " (" + mode.description + ")"));
				// This is only a warning: the mode has already been set and stays set even when no
				// pack is active.
				if (mode != DebugView.Mode.OFF && !IrisCompat.isPackInUse()) {
					context.getSource().sendFeedback(Component.literal(
							"No shader pack is in use: the schematic is not routed, so the view will not show."));
				}
				return 1;
			}));
		}
		return ClientCommands.literal(MOD_ID).then(debug);
	}

	/**
	 * Puts any path under this mod's namespace, so id("x") gives the identifier litematicapass:x.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
