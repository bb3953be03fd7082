/*
 * Stand-in for Fabric API's ClientCommandRegistrationCallback: called whenever the client builds its
 * command dispatcher.
 */
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

/** Registers client commands. */
@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    /** The event. */
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    /** Adds commands to the dispatcher being built. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
