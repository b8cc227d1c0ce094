// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Object root;

    public FileConfiguration(String yaml) {
        root = new Yaml().load(yaml);
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return node;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        // Only Integer nodes count; Bukkit also converts other numbers, such as 2.5, to int.
        return get(path) instanceof Integer value ? value : def;
    }
}
