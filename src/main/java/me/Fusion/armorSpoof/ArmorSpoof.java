/*
 * Bukkit plugin entry point that creates the equipment packet listener, wires up the /armorspoof
 * command and its tab completion, and handles config reloads. The listener is registered with
 * PacketEvents in onLoad, before enable, and unregistered in onDisable, while onEnable only sets
 * up the command and logs startup. Because the listener reads the config on every packet, the
 * reload subcommand changes its behaviour without re-registering it.
 */
package me.Fusion.armorSpoof;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketListenerPriority;

import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public final class ArmorSpoof extends JavaPlugin implements TabExecutor {

    /**
     * Kept so that the same instance can be unregistered on disable; it stays null if onLoad never
     * ran.
     */
    private ArmorPacketListener armorPacketListener;

    @Override
    public void onLoad() {
        // Writes the bundled default config if none exists, so the listener finds its keys from
        // the first packet on.
        this.saveDefaultConfig();

        this.armorPacketListener = new ArmorPacketListener(
                this,
                PacketListenerPriority.HIGH
        );

        PacketEvents.getAPI().getEventManager().registerListener(this.armorPacketListener);
    }

    @Override
    public void onEnable() {
        this.saveDefaultConfig();

        // getCommand returns null when the command is missing from the plugin descriptor; this is
        // logged instead of failing the enable.
        if (this.getCommand("armorspoof") != null) {
            this.getCommand("armorspoof").setExecutor(this);
            this.getCommand("armorspoof").setTabCompleter(this);
        } else {
            this.getLogger().severe("Could not register /armorspoof! Check plugin.yml.");
        }

        this.getLogger().info("--------------------------------");
        this.getLogger().info("ArmorSpoof has been enabled.");
        this.getLogger().info("Enemy armor durability is being spoofed.");
        this.getLogger().info("--------------------------------");
    }

    @Override
    public void onDisable() {
        if (this.armorPacketListener != null) {
            PacketEvents.getAPI().getEventManager().unregisterListener(this.armorPacketListener);
        }

        this.getLogger().info("ArmorSpoof has been disabled.");
    }

    @Override
    public boolean onCommand(
            CommandSender sender,
            Command command,
            String label,
            String[] args
    ) {
        // With no arguments, a help panel shows the version and the current value of the enabled
        // key, which defaults to true.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.DARK_GRAY + "-------------------------");
            sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ArmorSpoof");
            sender.sendMessage(ChatColor.GRAY + "Version: " + ChatColor.WHITE + this.getDescription().getVersion());
            sender.sendMessage(ChatColor.GRAY + "Status: " + (this.getConfig().getBoolean("enabled", true)
                    ? ChatColor.GREEN + "Enabled"
                    : ChatColor.RED + "Disabled"));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.AQUA + "/armorspoof reload" + ChatColor.GRAY + " - Reload the configuration.");
            sender.sendMessage(ChatColor.DARK_GRAY + "-------------------------");
            return true;
        }

        // Reload is matched case-insensitively and needs its own permission; any other arguments,
        // including extra ones after reload, fall through to the unknown-subcommand message.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("armorspoof.reload")) {
                sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }

            // Re-reads the config from disk, and the listener uses the new values on its next
            // packet.
            this.reloadConfig();

            sender.sendMessage(ChatColor.GREEN + "ArmorSpoof configuration reloaded successfully.");
            this.getLogger().info(sender.getName() + " reloaded the ArmorSpoof configuration.");

            return true;
        }

        sender.sendMessage(
                ChatColor.RED
                        + "Unknown subcommand. Use "
                        + ChatColor.YELLOW
                        + "/armorspoof"
                        + ChatColor.RED
                        + " for help."
        );

        // Returning true on every path stops Bukkit from printing the command's usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(
            CommandSender sender,
            Command command,
            String alias,
            String[] args
    ) {
        // Reload is suggested only for the first argument and only to senders who may run it; an
        // empty prefix matches, so an empty argument still offers reload.
        if (args.length == 1 && sender.hasPermission("armorspoof.reload")) {
            if ("reload".startsWith(args[0].toLowerCase())) {
                return List.of("reload");
            }
        }

        return Collections.emptyList();
    }
}
