/*
 * Stand-in for Fabric API's ClientCommands: builders for client command nodes.
 */
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Client command builders. */
public final class ClientCommands {
    private ClientCommands() {
    }

    /** A literal node. */
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
