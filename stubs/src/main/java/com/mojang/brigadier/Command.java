/*
 * Stand-in for Brigadier's Command: what a command node runs.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** The action of a command. */
@FunctionalInterface
public interface Command<S> {
    /** Runs the command; the result counts its successes. */
    int run(CommandContext<S> context);
}
