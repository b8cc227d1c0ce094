// A server's part: runs /armorspoof with the given words, then sends another entity's equipment.
import static com.github.retrooper.packetevents.protocol.component.ComponentTypes.*;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.item.ItemStack;
import com.github.retrooper.packetevents.protocol.player.*;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;
import java.util.List;
import me.Fusion.armorSpoof.ArmorSpoof;
import org.bukkit.entity.Player;

public class Server {
    public static void main(String[] args) {
        // Load and enable run first, in the order a server calls them, so the plugin is running
        // before its command and packet handling are used; onDisable at the end stops it.
        ArmorSpoof plugin = new ArmorSpoof();
        plugin.onLoad();
        plugin.onEnable();
        // This sender holds only armorspoof.reload, so "reload" is allowed but it has no bypass.
        // Its entity id of 1 differs from the packet's entity 2, so the equipment shown belongs to
        // someone else.
        Player player = new Player() {
            public void sendMessage(String message) { System.out.println(message); }
            public boolean hasPermission(String permission) { return permission.equals("armorspoof.reload"); }
            public String getName() { return "Steve"; }
            public int getEntityId() { return 1; }
        };
        plugin.getCommand("armorspoof").execute(player, "armorspoof", args);
        ItemStack chestplate = new ItemStack("chestplate", 1), sword = new ItemStack("sword", 1);
        // Only MAX_DAMAGE is set, which makes both items damageable; DAMAGE stays unset, so the
        // real column prints null for it.
        chestplate.setComponent(MAX_DAMAGE, 528);
        sword.setComponent(MAX_DAMAGE, 1561);
        List<Equipment> real = List.of(new Equipment(EquipmentSlot.CHEST_PLATE, chestplate), new Equipment(EquipmentSlot.MAIN_HAND, sword));
        PacketSendEvent event = new PacketSendEvent(player, new WrapperPlayServerEntityEquipment(2, real));
        PacketEvents.getAPI().getEventManager().callEvent(event);
        for (int i = 0; i < 2; i++) {
            // getSentPacket gives the re-encoded wrapper if a listener marked the event, otherwise
            // the untouched packet, so matching seen and real values mean nothing was spoofed.
            ItemStack seen = event.getSentPacket().getEquipment().get(i).getItem(), item = real.get(i).getItem();
            System.out.printf("%s damage/max: seen %s/%s, real %s/%s%n", real.get(i).getSlot(),
                    seen.getComponent(DAMAGE), seen.getComponent(MAX_DAMAGE), item.getComponent(DAMAGE), item.getComponent(MAX_DAMAGE));
        }
        plugin.onDisable();
    }
}
