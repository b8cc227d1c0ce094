/*
 * Runs the ArmorSpoof plugin in-process and checks its command and packet behaviour. Each test
 * starts from a deleted config.yml, loads and enables a fresh plugin, and disables it afterwards.
 * Commands go through the plugin's armorspoof command with a Viewer whose one permission is chosen
 * per call, and their chat output is collected in MESSAGES. Equipment packets pass through the
 * shared event manager. A slot counts as spoofed when the packet that comes out no longer holds
 * the Equipment that went in.
 */
package me.Fusion.armorSpoof;

import static com.github.retrooper.packetevents.protocol.component.ComponentTypes.*;
import static com.github.retrooper.packetevents.protocol.player.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.item.ItemStack;
import com.github.retrooper.packetevents.protocol.player.*;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;
import java.nio.file.*;
import java.util.*;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;

class ArmorSpoofTest {
    /**
     * A Viewer holds exactly the one permission it is built with, and an empty string matches no
     * real node. Its entity id is 1, so a packet for entity 1 is about the viewer itself.
     */
    record Viewer(String permission) implements Player {
        public void sendMessage(String message) { MESSAGES.add(message); }
        public boolean hasPermission(String permission) { return permission.equals(this.permission); }
        public String getName() { return "Steve"; }
        public int getEntityId() { return 1; }
    }

    /**
     * The list is static and shared by every Viewer, so run clears it before each command and
     * returns only what that command printed.
     */
    static final List<String> MESSAGES = new ArrayList<>();
    static final String RELOAD = "armorspoof.reload";
    static final Path CONFIG = Path.of("plugins/ArmorSpoof/config.yml");
    final ArmorSpoof plugin = new ArmorSpoof();

    @BeforeEach
    void load() throws Exception {
        // Deleting the file first makes each test start from the default config, which
        // loadWritesConfigAndSpoofsUntilDisabled expects to be written again on load.
        Files.deleteIfExists(CONFIG);
        plugin.onLoad();
        plugin.onEnable();
    }

    @AfterEach
    void disable() {
        plugin.onDisable();
    }

    String run(String permission, String... args) {
        MESSAGES.clear();
        plugin.getCommand("armorspoof").execute(new Viewer(permission), "armorspoof", args);
        return MESSAGES.toString();
    }

    void configure(String yaml) throws Exception {
        Files.writeString(CONFIG, yaml);
        // New YAML only takes effect through a reload by a viewer with the reload permission; as
        // reloadNeedsPermission shows, writing the file alone changes nothing.
        run(RELOAD, "reload");
    }

    static Equipment armor(EquipmentSlot slot) {
        // MAX_DAMAGE makes the item damageable, and the amount of 1 keeps it from counting as
        // empty.
        ItemStack item = new ItemStack("iron", 1);
        item.setComponent(MAX_DAMAGE, 240);
        return new Equipment(slot, item);
    }

    List<Equipment> send(String permission, int entityId, Equipment... equipment) {
        PacketSendEvent event = new PacketSendEvent(new Viewer(permission), new WrapperPlayServerEntityEquipment(entityId, List.of(equipment)));
        // If a listener sets a new list on a wrapper and marks the event for re-encoding,
        // getSentPacket returns that wrapper; otherwise it returns the original packet.
        PacketEvents.getAPI().getEventManager().callEvent(event);
        return event.getSentPacket().getEquipment();
    }

    boolean spoofed(String permission, int entityId, EquipmentSlot slot) {
        Equipment real = armor(slot);
        // Equipment is a record, so contains compares slot and item. ItemStack has no equals, so
        // an item replaced by a copy no longer matches, while an untouched entry still does.
        return !send(permission, entityId, real).contains(real);
    }

    @Test
    void loadWritesConfigAndSpoofsUntilDisabled() {
        assertTrue(Files.exists(CONFIG) && spoofed("", 2, HELMET));
        plugin.onDisable();
        assertFalse(spoofed("", 2, HELMET));
    }

    @Test
    void panelShowsVersionAndStatus() throws Exception {
        assertTrue(run("").matches(".*Version: .*1.0.0.*Enabled.*"));
        configure("enabled: false");
        assertTrue(run("").contains("Disabled"));
        assertTrue(run("", "help").contains("Unknown subcommand"));
    }

    @Test
    void reloadNeedsPermission() throws Exception {
        assertTrue(spoofed("", 2, HELMET));
        Files.writeString(CONFIG, "enabled: false");
        assertTrue(run("", "reload").contains("do not have permission"));
        assertTrue(spoofed("", 2, HELMET));
        assertTrue(run(RELOAD, "reload").contains("reloaded"));
        assertFalse(spoofed("", 2, HELMET));
    }

    @Test
    void tabCompletesReloadForReloaders() {
        String[] args = {"RE"};
        assertEquals(List.of("reload"), plugin.getCommand("armorspoof").tabComplete(new Viewer(RELOAD), "armorspoof", args));
        assertEquals(List.of(), plugin.getCommand("armorspoof").tabComplete(new Viewer(""), "armorspoof", args));
    }

    @Test
    void spoofsOnlyArmorInRangeInOrder() {
        Equipment hand = armor(MAIN_HAND), helmet = armor(HELMET);
        Equipment empty = new Equipment(LEGGINGS, new ItemStack("air", 0)), stick = new Equipment(BOOTS, new ItemStack("stick", 1));
        List<Equipment> sent = send("", 2, hand, helmet, empty, stick);
        int max = sent.get(1).getItem().getComponent(MAX_DAMAGE);
        assertTrue(max >= 500 && max <= 5000 && sent.get(1).getItem().getComponent(DAMAGE) < max && sent.get(1).getSlot() == HELMET);
        // The helmet passed in still has no DAMAGE, which shows the listener gives out a changed
        // copy rather than editing the caller's item.
        assertNull(helmet.getItem().getComponent(DAMAGE));
        // Main hand is not armour, the zero-amount leggings count as empty and the stick has no
        // MAX_DAMAGE, so all three come back as the same objects in their original places.
        assertEquals(List.of(hand, empty, stick), List.of(sent.get(0), sent.get(2), sent.get(3)));
    }

    @Test
    void ownBypassDisabledAndSlotsOffStayReal() throws Exception {
        // Entity 1 is the viewer's own id, and the bypass permission exempts that viewer, so
        // neither case is spoofed.
        assertFalse(spoofed("", 1, HELMET) || spoofed("armorspoof.bypass", 2, HELMET));
        configure("slots: {helmet: false}");
        // Only the helmet is switched off, so boots, left at their default, are still spoofed.
        assertTrue(spoofed("", 2, BOOTS) && !spoofed("", 2, HELMET));
        configure("enabled: false");
        assertFalse(spoofed("", 2, BOOTS));
    }

    @Test
    void minimumAboveMaximumGivesMinimum() throws Exception {
        // With the minimum of 600 above the maximum of 400, the spoofed maximum comes out as
        // exactly 600.
        configure("random-durability: {minimum-max: 600, maximum-max: 400}");
        assertEquals(600, send("", 2, armor(BOOTS)).get(0).getItem().getComponent(MAX_DAMAGE));
    }
}
