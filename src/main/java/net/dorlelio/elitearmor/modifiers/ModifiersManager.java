/*
 * Loads modifier definitions from the YAML files in the plugin's modifiers folder into two static,
 * insertion-ordered maps that every instance shares. loadFiles fills the folder with bundled
 * defaults when it is missing, then parses each file into modifierFiles, keyed by the file name
 * without its extension. loadModifiers must run after that, because it builds one Modifiers object
 * per parsed file under the same key. registerEvents hooks up the modifier and extractor
 * listeners, and other classes read the results through the static getters, which return the live
 * maps.
 */
package net.dorlelio.elitearmor.modifiers;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Stream;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.modifiers.listeners.PlayerExtractorListener;
import net.dorlelio.elitearmor.modifiers.listeners.PlayerModifierListener;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;

public class ModifiersManager {

    public ModifiersManager(EliteArmor plugin) {
        this.plugin = plugin;
    }

    /**
     * Supplies the data folder, the bundled resources and the owner used for listener
     * registration.
     */
    private final EliteArmor plugin;

    /**
     * Static, so every manager instance and every caller of getModifiers sees the same entries;
     * LinkedHashMap keeps them in the order the files were read.
     */
    private static LinkedHashMap<String, Modifiers> modifiers = new LinkedHashMap<>();
    /**
     * Filled by loadFiles and read by loadModifiers; keys are file names with the last extension
     * stripped.
     */
    private static LinkedHashMap<String, YamlConfiguration> modifierFiles = new LinkedHashMap<>();

    public void loadFiles() {
        // The defaults are copied only when the folder is absent, so an existing but empty folder
        // gets none.
        File directory = new File(plugin.getDataFolder().getAbsoluteFile() + "/modifiers/");
        if (!directory.exists()) {
            // Copies each of the eleven base names alone and paired with each of the eleven,
            // itself included; the false argument tells Bukkit not to overwrite a file that
            // already exists.
            plugin.saveResource("modifiers/dragon.yml", false);
            plugin.saveResource("modifiers/dragon_dragon.yml", false);
            plugin.saveResource("modifiers/dragon_engineer.yml", false);
            plugin.saveResource("modifiers/dragon_koth.yml", false);
            plugin.saveResource("modifiers/dragon_phantom.yml", false);
            plugin.saveResource("modifiers/dragon_ranger.yml", false);
            plugin.saveResource("modifiers/dragon_rift.yml", false);
            plugin.saveResource("modifiers/dragon_spectrum.yml", false);
            plugin.saveResource("modifiers/dragon_supreme.yml", false);
            plugin.saveResource("modifiers/dragon_traveler.yml", false);
            plugin.saveResource("modifiers/dragon_yeti.yml", false);
            plugin.saveResource("modifiers/dragon_yijki.yml", false);
            plugin.saveResource("modifiers/engineer.yml", false);
            plugin.saveResource("modifiers/engineer_dragon.yml", false);
            plugin.saveResource("modifiers/engineer_engineer.yml", false);
            plugin.saveResource("modifiers/engineer_koth.yml", false);
            plugin.saveResource("modifiers/engineer_phantom.yml", false);
            plugin.saveResource("modifiers/engineer_ranger.yml", false);
            plugin.saveResource("modifiers/engineer_rift.yml", false);
            plugin.saveResource("modifiers/engineer_spectrum.yml", false);
            plugin.saveResource("modifiers/engineer_supreme.yml", false);
            plugin.saveResource("modifiers/engineer_traveler.yml", false);
            plugin.saveResource("modifiers/engineer_yeti.yml", false);
            plugin.saveResource("modifiers/engineer_yijki.yml", false);
            plugin.saveResource("modifiers/koth.yml", false);
            plugin.saveResource("modifiers/koth_dragon.yml", false);
            plugin.saveResource("modifiers/koth_engineer.yml", false);
            plugin.saveResource("modifiers/koth_koth.yml", false);
            plugin.saveResource("modifiers/koth_phantom.yml", false);
            plugin.saveResource("modifiers/koth_ranger.yml", false);
            plugin.saveResource("modifiers/koth_rift.yml", false);
            plugin.saveResource("modifiers/koth_spectrum.yml", false);
            plugin.saveResource("modifiers/koth_supreme.yml", false);
            plugin.saveResource("modifiers/koth_traveler.yml", false);
            plugin.saveResource("modifiers/koth_yeti.yml", false);
            plugin.saveResource("modifiers/koth_yijki.yml", false);
            plugin.saveResource("modifiers/phantom.yml", false);
            plugin.saveResource("modifiers/phantom_dragon.yml", false);
            plugin.saveResource("modifiers/phantom_engineer.yml", false);
            plugin.saveResource("modifiers/phantom_koth.yml", false);
            plugin.saveResource("modifiers/phantom_phantom.yml", false);
            plugin.saveResource("modifiers/phantom_ranger.yml", false);
            plugin.saveResource("modifiers/phantom_rift.yml", false);
            plugin.saveResource("modifiers/phantom_spectrum.yml", false);
            plugin.saveResource("modifiers/phantom_supreme.yml", false);
            plugin.saveResource("modifiers/phantom_traveler.yml", false);
            plugin.saveResource("modifiers/phantom_yeti.yml", false);
            plugin.saveResource("modifiers/phantom_yijki.yml", false);
            plugin.saveResource("modifiers/ranger.yml", false);
            plugin.saveResource("modifiers/ranger_dragon.yml", false);
            plugin.saveResource("modifiers/ranger_engineer.yml", false);
            plugin.saveResource("modifiers/ranger_koth.yml", false);
            plugin.saveResource("modifiers/ranger_phantom.yml", false);
            plugin.saveResource("modifiers/ranger_ranger.yml", false);
            plugin.saveResource("modifiers/ranger_rift.yml", false);
            plugin.saveResource("modifiers/ranger_spectrum.yml", false);
            plugin.saveResource("modifiers/ranger_supreme.yml", false);
            plugin.saveResource("modifiers/ranger_traveler.yml", false);
            plugin.saveResource("modifiers/ranger_yeti.yml", false);
            plugin.saveResource("modifiers/ranger_yijki.yml", false);
            plugin.saveResource("modifiers/rift.yml", false);
            plugin.saveResource("modifiers/rift_dragon.yml", false);
            plugin.saveResource("modifiers/rift_engineer.yml", false);
            plugin.saveResource("modifiers/rift_koth.yml", false);
            plugin.saveResource("modifiers/rift_phantom.yml", false);
            plugin.saveResource("modifiers/rift_ranger.yml", false);
            plugin.saveResource("modifiers/rift_rift.yml", false);
            plugin.saveResource("modifiers/rift_spectrum.yml", false);
            plugin.saveResource("modifiers/rift_supreme.yml", false);
            plugin.saveResource("modifiers/rift_traveler.yml", false);
            plugin.saveResource("modifiers/rift_yeti.yml", false);
            plugin.saveResource("modifiers/rift_yijki.yml", false);
            plugin.saveResource("modifiers/spectrum.yml", false);
            plugin.saveResource("modifiers/spectrum_dragon.yml", false);
            plugin.saveResource("modifiers/spectrum_engineer.yml", false);
            plugin.saveResource("modifiers/spectrum_koth.yml", false);
            plugin.saveResource("modifiers/spectrum_phantom.yml", false);
            plugin.saveResource("modifiers/spectrum_ranger.yml", false);
            plugin.saveResource("modifiers/spectrum_rift.yml", false);
            plugin.saveResource("modifiers/spectrum_spectrum.yml", false);
            plugin.saveResource("modifiers/spectrum_supreme.yml", false);
            plugin.saveResource("modifiers/spectrum_traveler.yml", false);
            plugin.saveResource("modifiers/spectrum_yeti.yml", false);
            plugin.saveResource("modifiers/spectrum_yijki.yml", false);
            plugin.saveResource("modifiers/supreme.yml", false);
            plugin.saveResource("modifiers/supreme_dragon.yml", false);
            plugin.saveResource("modifiers/supreme_engineer.yml", false);
            plugin.saveResource("modifiers/supreme_koth.yml", false);
            plugin.saveResource("modifiers/supreme_phantom.yml", false);
            plugin.saveResource("modifiers/supreme_ranger.yml", false);
            plugin.saveResource("modifiers/supreme_rift.yml", false);
            plugin.saveResource("modifiers/supreme_spectrum.yml", false);
            plugin.saveResource("modifiers/supreme_supreme.yml", false);
            plugin.saveResource("modifiers/supreme_traveler.yml", false);
            plugin.saveResource("modifiers/supreme_yeti.yml", false);
            plugin.saveResource("modifiers/supreme_yijki.yml", false);
            plugin.saveResource("modifiers/traveler.yml", false);
            plugin.saveResource("modifiers/traveler_dragon.yml", false);
            plugin.saveResource("modifiers/traveler_engineer.yml", false);
            plugin.saveResource("modifiers/traveler_koth.yml", false);
            plugin.saveResource("modifiers/traveler_phantom.yml", false);
            plugin.saveResource("modifiers/traveler_ranger.yml", false);
            plugin.saveResource("modifiers/traveler_rift.yml", false);
            plugin.saveResource("modifiers/traveler_spectrum.yml", false);
            plugin.saveResource("modifiers/traveler_supreme.yml", false);
            plugin.saveResource("modifiers/traveler_traveler.yml", false);
            plugin.saveResource("modifiers/traveler_yeti.yml", false);
            plugin.saveResource("modifiers/traveler_yijki.yml", false);
            plugin.saveResource("modifiers/yeti.yml", false);
            plugin.saveResource("modifiers/yeti_dragon.yml", false);
            plugin.saveResource("modifiers/yeti_engineer.yml", false);
            plugin.saveResource("modifiers/yeti_koth.yml", false);
            plugin.saveResource("modifiers/yeti_phantom.yml", false);
            plugin.saveResource("modifiers/yeti_ranger.yml", false);
            plugin.saveResource("modifiers/yeti_rift.yml", false);
            plugin.saveResource("modifiers/yeti_spectrum.yml", false);
            plugin.saveResource("modifiers/yeti_supreme.yml", false);
            plugin.saveResource("modifiers/yeti_traveler.yml", false);
            plugin.saveResource("modifiers/yeti_yeti.yml", false);
            plugin.saveResource("modifiers/yeti_yijki.yml", false);
            plugin.saveResource("modifiers/yijki.yml", false);
            plugin.saveResource("modifiers/yijki_dragon.yml", false);
            plugin.saveResource("modifiers/yijki_engineer.yml", false);
            plugin.saveResource("modifiers/yijki_koth.yml", false);
            plugin.saveResource("modifiers/yijki_phantom.yml", false);
            plugin.saveResource("modifiers/yijki_ranger.yml", false);
            plugin.saveResource("modifiers/yijki_rift.yml", false);
            plugin.saveResource("modifiers/yijki_spectrum.yml", false);
            plugin.saveResource("modifiers/yijki_supreme.yml", false);
            plugin.saveResource("modifiers/yijki_traveler.yml", false);
            plugin.saveResource("modifiers/yijki_yeti.yml", false);
            plugin.saveResource("modifiers/yijki_yijki.yml", false);
        }

        // Files.walk descends into subfolders too, and closing the stream in try-with-resources
        // releases the directory handles.
        try (Stream<Path> paths = Files.walk(Paths.get(plugin.getDataFolder().getAbsolutePath() + "/modifiers/"))) {
            // Every regular file is parsed, whatever its extension.
            paths.filter(Files::isRegularFile).forEach(file -> {

                // Only the file's own name is used, so a nested file with the same base name
                // replaces an earlier entry.
                String plain = file.getFileName().toString();

                // Strips only the last extension: "dragon_koth.yml" becomes "dragon_koth" and
                // "a.b.yml" becomes "a.b", while a name without a dot is kept whole.
                if (plain.contains(".")) {
                    int index = plain.lastIndexOf('.');
                    plain = plain.substring(0, index);
                }

                // put replaces any entry with the same key, so reloading refreshes existing files;
                // entries whose files are gone are never cleared here.
                getModifierFiles().put(plain, YamlConfiguration.loadConfiguration(file.toFile()));

                // The & codes are colour codes passed to Chat.log for console output.
                Chat.log("&dEliteArmor&7: &fLoaded Modifiers: " + file.getFileName().toString() + " successfully!");
            });
        } catch (IOException e) {
            // An IOException ends the walk at that point, and files already put into the map stay
            // loaded.
            e.printStackTrace();
        }
    }

    public void loadModifiers() {
        // Runs over whatever loadFiles collected; if loadFiles has not run, the map is empty and
        // no modifiers are created.
        modifierFiles.forEach((name, config) -> {
            // Defaults to an empty list, so a file without Settings.require-sets still yields a
            // non-null list.
            List<String> requiredSets = Lists.newArrayList();

            // contains checks for the key's presence before its value is read.
            if (config.contains("Settings.require-sets"))
                requiredSets = config.getStringList("Settings.require-sets");

            // The file's base name becomes the modifier id, so Modifiers.apply records the item
            // under that name. The message keys fall back to "" and Settings.both falls back to
            // false when missing, while Name, Material and Added-Lore have no fallback.
            getModifiers().put(name, new Modifiers(name, config.getString("Name"),
                        config.getString("Material"),
                        config.getStringList("Lore"),
                        config.getString("Added-Lore"),
                        config.getString("Messages.apply", ""),
                        config.getString("Messages.fail", ""),
                        config.getStringList("Effects"),
                        config.getStringList("Settings.armor-types"),
                        requiredSets,
                        config.getBoolean("Settings.both", false)));
        });
    }

    public void registerEvents() {
        // Each call creates new listener instances and registers them with this plugin as their
        // owner.
        final PluginManager pluginManager = Bukkit.getServer().getPluginManager();

        //Register any listeners from classes.
        pluginManager.registerEvents(new PlayerModifierListener(), plugin);
        pluginManager.registerEvents(new PlayerExtractorListener(), plugin);
    }


    /**
     * Returns the shared map itself, so changes made by callers are seen everywhere.
     */
    public static LinkedHashMap<String, Modifiers> getModifiers() {
        return modifiers;
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public static LinkedHashMap<String, YamlConfiguration> getModifierFiles() {
        return modifierFiles;
    }
}
