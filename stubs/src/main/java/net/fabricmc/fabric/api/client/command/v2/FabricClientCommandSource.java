/*
 * Stand-in for Fabric API's FabricClientCommandSource: feedback goes to standard output, where the
 * stand-in game's chat is.
 */
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

/** The client as the source of a command. */
public class FabricClientCommandSource {
    /** Shows a message in chat. */
    public void sendFeedback(Component message) {
        System.out.println(message.getString());
    }
}
