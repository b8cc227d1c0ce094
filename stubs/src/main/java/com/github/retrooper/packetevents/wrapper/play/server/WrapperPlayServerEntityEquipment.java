// Stand-in for PacketEvents' entity-equipment packet.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.player.Equipment;
import java.util.List;

public final class WrapperPlayServerEntityEquipment {
    private final int entityId;
    private List<Equipment> equipment;

    public WrapperPlayServerEntityEquipment(int entityId, List<Equipment> equipment) {
        this.entityId = entityId;
        this.equipment = equipment;
    }

    public WrapperPlayServerEntityEquipment(PacketSendEvent event) {
        // Takes the event packet's list itself, where PacketEvents decodes new items from the
        // bytes.
        WrapperPlayServerEntityEquipment packet = event.read(this);
        entityId = packet.entityId;
        equipment = packet.equipment;
    }

    public int getEntityId() {
        return entityId;
    }

    public List<Equipment> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<Equipment> equipment) {
        this.equipment = equipment;
    }
}
