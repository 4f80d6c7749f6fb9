// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public void loadFromString(String contents) {
        Object root = new Yaml().load(contents);
        map.clear();
        if (root instanceof Map) ((Map<?, ?>) root).forEach((key, value) -> map.put(String.valueOf(key), value));
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return map.isEmpty() ? "" : new Yaml(options).dump(map);
    }

    /** A file that is missing or does not parse gives an empty configuration, and the error is logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException exception) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load " + file, exception);
        }
        return config;
    }
}
