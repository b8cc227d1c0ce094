// Stand-in for PacketEvents' listener priorities, lowest first.
package com.github.retrooper.packetevents.event;

public enum PacketListenerPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
