package net.dorlelio.elitearmor.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import lombok.Getter;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file, "<name>.yml" in the given folder. A missing file is copied from the resource the
 * plug-in bundles under that name, or created empty when none is bundled.
 */
public class FileManager {

    private final File file;
    @Getter
    private YamlConfiguration configuration;

    public FileManager(Plugin plugin, String name, String folder) {
        this.file = new File(folder, name + ".yml");

        if (!file.exists()) {
            try (InputStream resource = plugin.getResource(name + ".yml")) {
                if (resource != null) {
                    plugin.saveResource(name + ".yml", false);
                } else {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.configuration = YamlConfiguration.loadConfiguration(file);
    }

    public void save() {
        try {
            configuration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file into a new configuration, so earlier getConfiguration() results keep the old
     * values.
     */
    public void reload() {
        this.configuration = YamlConfiguration.loadConfiguration(file);
    }
}
