// Stand-in for PacketEvents' equipment slots.
package com.github.retrooper.packetevents.protocol.player;

public enum EquipmentSlot {
    MAIN_HAND, OFF_HAND, BOOTS, LEGGINGS, CHEST_PLATE, HELMET
}
