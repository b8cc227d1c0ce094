// Stand-in for PacketEvents' equipment entry.
package com.github.retrooper.packetevents.protocol.player;

import com.github.retrooper.packetevents.protocol.item.ItemStack;

public record Equipment(EquipmentSlot getSlot, ItemStack getItem) {
}
