// Stand-in for PacketEvents' item component type.
package com.github.retrooper.packetevents.protocol.component;

public final class ComponentType<T> {
}
