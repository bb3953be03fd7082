/*
 * Stand-in for Fabric API's ClientLifecycleEvents: CLIENT_STOPPING only.
 */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/** Client lifecycle events. */
public final class ClientLifecycleEvents {
    /** Fired when the client begins to stop. */
    public static final Event<ClientStopping> CLIENT_STOPPING = new Event<>();

    private ClientLifecycleEvents() {
    }

    /** A listener for CLIENT_STOPPING. */
    @FunctionalInterface
    public interface ClientStopping {
        /** The client is stopping. */
        void onClientStopping(Minecraft client);
    }
}
