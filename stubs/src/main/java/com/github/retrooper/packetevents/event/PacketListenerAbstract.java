// Stand-in for PacketEvents' packet listener.
package com.github.retrooper.packetevents.event;

public abstract class PacketListenerAbstract {
    final PacketListenerPriority priority;

    protected PacketListenerAbstract(PacketListenerPriority priority) {
        this.priority = priority;
    }

    public void onPacketSend(PacketSendEvent event) {
    }
}
