// Stand-in for PacketEvents' send event, for the entity-equipment packet alone.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;

public final class PacketSendEvent {
    private final Object player;
    private final WrapperPlayServerEntityEquipment packet;
    private WrapperPlayServerEntityEquipment lastWrapper;
    private boolean reEncode;

    public PacketSendEvent(Object player, WrapperPlayServerEntityEquipment packet) {
        this.player = player;
        this.packet = packet;
    }

    public Object getPlayer() {
        return player;
    }

    public PacketType.Play.Server getPacketType() {
        // Always ENTITY_EQUIPMENT in this stub, unlike PacketEvents, where it is the type of the
        // packet actually sent.
        return PacketType.Play.Server.ENTITY_EQUIPMENT;
    }

    public void markForReEncode(boolean reEncode) {
        this.reEncode = reEncode;
    }

    // A wrapper built from this event reads the packet here.
    public WrapperPlayServerEntityEquipment read(WrapperPlayServerEntityEquipment wrapper) {
        lastWrapper = wrapper;
        return packet;
    }

    public WrapperPlayServerEntityEquipment getSentPacket() {
        return reEncode && lastWrapper != null ? lastWrapper : packet;
    }
}
