// Stand-in for PacketEvents' event manager.
package com.github.retrooper.packetevents.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class EventManager {
    private final List<PacketListenerAbstract> listeners = new ArrayList<>();

    public void registerListener(PacketListenerAbstract listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(registered -> registered.priority));
    }

    public void unregisterListener(PacketListenerAbstract listener) {
        listeners.remove(listener);
    }

    public void callEvent(PacketSendEvent event) {
        listeners.forEach(listener -> listener.onPacketSend(event));
    }
}
