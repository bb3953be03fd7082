/*
 * Stand-in for Fabric API's Event: a list of listeners that the host calls in order.
 */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** An event that listeners register for. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    /** Adds a listener. */
    public void register(T listener) {
        listeners.add(listener);
    }

    /** Host: the listeners, in the order registered. */
    public List<T> listeners() {
        return listeners;
    }
}
