/*
 * Stand-in for Brigadier's CommandDispatcher, literal nodes only: execute walks the words of the
 * input and runs the command of the node it ends on. An unknown word, or a node without a command,
 * is an error.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

/** The command tree. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /** Adds a top-level command. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Host: runs a command line (without the slash) for {@code source}. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split("\\s+")) {
            node = node.child(word);
            if (node == null) {
                throw new IllegalArgumentException("Unknown command: " + input);
            }
        }
        if (node.getCommand() == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
