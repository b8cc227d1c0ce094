// Stand-in for PacketEvents' item component types.
package com.github.retrooper.packetevents.protocol.component;

public interface ComponentTypes {
    ComponentType<Integer> MAX_DAMAGE = new ComponentType<>();
    ComponentType<Integer> DAMAGE = new ComponentType<>();
}
