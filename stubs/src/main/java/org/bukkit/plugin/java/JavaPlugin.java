// Stand-in for Bukkit's plug-in base class; config.yml lives in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Object> pluginYml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    private final PluginDescriptionFile description =
            new PluginDescriptionFile((String) pluginYml.get("name"), String.valueOf(pluginYml.get("version")));
    private final Path configFile = Path.of("plugins", description.getName(), "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    public PluginCommand getCommand(String name) {
        return ((Map<?, ?>) pluginYml.getOrDefault("commands", Map.of())).containsKey(name)
                ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
    }

    public void saveDefaultConfig() {
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            if (Files.notExists(configFile)) {
                Files.createDirectories(configFile.getParent());
                Files.copy(defaults, configFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        try {
            // In this stub, keys missing from the file get no defaults from the jar's config.yml,
            // and a missing file throws; Bukkit fills in those defaults and only logs a load
            // failure.
            config = new FileConfiguration(Files.readString(configFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
