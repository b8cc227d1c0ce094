/*
 * Rewrites outgoing entity-equipment packets so that damageable armor shows random durability to
 * the viewing player, while the real items stay unchanged. Each send is checked against the config
 * switch, the packet type, the viewer's bypass permission and, optionally, whether the viewer is
 * the wearer. Each equipment entry is then either kept as it is or replaced by a copy with new
 * max-damage and damage components. Settings are read from the config on every packet, and the
 * packet is re-encoded only when at least one entry changed.
 */
package me.Fusion.armorSpoof;

import com.github.retrooper.packetevents.event.PacketListenerAbstract;
import com.github.retrooper.packetevents.event.PacketListenerPriority;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.component.ComponentTypes;
import com.github.retrooper.packetevents.protocol.item.ItemStack;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.Equipment;
import com.github.retrooper.packetevents.protocol.player.EquipmentSlot;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.entity.Player;

public final class ArmorPacketListener extends PacketListenerAbstract {

    /**
     * Owning plugin, used only to read config values on each packet.
     */
    private final ArmorSpoof plugin;

    public ArmorPacketListener(ArmorSpoof plugin, PacketListenerPriority priority) {
        super(priority);
        this.plugin = plugin;
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (!plugin.getConfig().getBoolean("enabled", true)) {
            return;
        }

        if (event.getPacketType() != PacketType.Play.Server.ENTITY_EQUIPMENT) {
            return;
        }

        // The event's player may not be a Bukkit Player; such sends are left untouched.
        if (!(event.getPlayer() instanceof Player viewer)) {
            return;
        }

        if (viewer.hasPermission("armorspoof.bypass")) {
            return;
        }

        WrapperPlayServerEntityEquipment packet = new WrapperPlayServerEntityEquipment(event);

        int equippedEntityId = packet.getEntityId();
        boolean showOwnRealDurability = this.plugin.getConfig().getBoolean("show-own-real-durability", true);

        // With this option on, a player's own armor keeps its true durability, but the equipment
        // of other entities is still spoofed.
        if (showOwnRealDurability && equippedEntityId == viewer.getEntityId()) {
            return;
        }

        List<Equipment> originalEquipment = packet.getEquipment();

        if (originalEquipment == null || originalEquipment.isEmpty()) {
            return;
        }

        int minimumFakeMax = this.plugin.getConfig().getInt("random-durability.minimum-max", 500);
        int maximumFakeMax = this.plugin.getConfig().getInt("random-durability.maximum-max", 5000);

        // The clamps keep both random ranges valid: a configured minimum of 1 becomes 2, and a
        // maximum of 0 is raised to that minimum, so nextInt never gets an empty range.
        minimumFakeMax = Math.max(2, minimumFakeMax);
        maximumFakeMax = Math.max(minimumFakeMax, maximumFakeMax);

        // The list is rebuilt in the original order, and untouched entries are wrapped in new
        // Equipment objects holding the same item.
        List<Equipment> spoofedEquipment = new ArrayList<>(originalEquipment.size());
        boolean changedAnything = false;

        for (Equipment equipment : originalEquipment) {
            EquipmentSlot slot = equipment.getSlot();
            ItemStack originalItem = equipment.getItem();

            if (!this.shouldSpoofSlot(slot)) {
                spoofedEquipment.add(new Equipment(slot, originalItem));
                continue;
            }

            if (originalItem == null || originalItem.isEmpty()) {
                spoofedEquipment.add(new Equipment(slot, originalItem));
                continue;
            }

            if (!originalItem.isDamageableItem()) {
                spoofedEquipment.add(new Equipment(slot, originalItem));
                continue;
            }

            // Copying leaves the packet's original ItemStack unaltered; only the copy gets the
            // fake components.
            ItemStack fakeItem = originalItem.copy();

            // The upper bounds of nextInt are exclusive, hence the +1: fakeMax falls in [min, max]
            // and fakeRemaining in [1, fakeMax].
            int fakeMax = ThreadLocalRandom.current().nextInt(
                    minimumFakeMax,
                    maximumFakeMax + 1
            );

            int fakeRemaining = ThreadLocalRandom.current().nextInt(
                    1,
                    fakeMax + 1
            );

            // Damage counts used-up points, so remaining = max - damage. For example, fakeMax 800
            // and fakeRemaining 300 give damage 500, and damage never reaches fakeMax.
            int fakeDamage = fakeMax - fakeRemaining;

            fakeItem.setComponent(ComponentTypes.MAX_DAMAGE, fakeMax);
            fakeItem.setComponent(ComponentTypes.DAMAGE, fakeDamage);

            spoofedEquipment.add(new Equipment(slot, fakeItem));

            changedAnything = true;
        }

        if (!changedAnything) {
            return;
        }

        packet.setEquipment(spoofedEquipment);
        // Re-encoding is needed so the replaced equipment list is written into the outgoing bytes.
        event.markForReEncode(true);
    }

    /**
     * Only the four armor slots can be spoofed, each toggled by its own config key that defaults
     * to true; hands and any other slot return false and pass through unchanged.
     */
    private boolean shouldSpoofSlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.HELMET) {
            return this.plugin.getConfig().getBoolean("slots.helmet", true);
        }

        if (slot == EquipmentSlot.CHEST_PLATE) {
            return this.plugin.getConfig().getBoolean("slots.chestplate", true);
        }

        if (slot == EquipmentSlot.LEGGINGS) {
            return this.plugin.getConfig().getBoolean("slots.leggings", true);
        }

        if (slot == EquipmentSlot.BOOTS) {
            return this.plugin.getConfig().getBoolean("slots.boots", true);
        }

        return false;
    }
}
