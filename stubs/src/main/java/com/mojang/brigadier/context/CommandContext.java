/*
 * Stand-in for Brigadier's CommandContext: carries the source of a running command.
 */
package com.mojang.brigadier.context;

/** The context a command runs in. */
public class CommandContext<S> {
    private final S source;

    /** A context for the given source. */
    public CommandContext(S source) {
        this.source = source;
    }

    /** Who runs the command. */
    public S getSource() {
        return source;
    }
}
