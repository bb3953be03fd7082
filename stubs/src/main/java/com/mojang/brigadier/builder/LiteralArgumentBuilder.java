/*
 * Stand-in for Brigadier's LiteralArgumentBuilder: a literal word with its command and its child
 * literals. The stand-in dispatcher walks these builders directly; there are no argument nodes.
 */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/** A literal command node. */
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    /** A node for the given word. */
    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /** Adds a child node; one of the same word is replaced. */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.put(child.literal, child);
        return this;
    }

    /** Sets what runs when the input ends on this node. */
    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Host: the child for a word, or null. */
    public LiteralArgumentBuilder<S> child(String word) {
        return children.get(word);
    }

    /** Host: the command of this node, or null. */
    public Command<S> getCommand() {
        return command;
    }
}
