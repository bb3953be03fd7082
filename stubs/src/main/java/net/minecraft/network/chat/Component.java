/*
 * Stand-in for Minecraft's Component: plain text only.
 */
package net.minecraft.network.chat;

/** A chat message. */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** A message of plain text. */
    public static Component literal(String text) {
        return new Component(text);
    }

    /** The text. */
    public String getString() {
        return text;
    }
}
