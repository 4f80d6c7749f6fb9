/*
 * Reads every child of the "Crates" section in the crates config file into a static map keyed by
 * that child's name, which the give command and the animation look up by key. The constructor
 * creates the shared file handle and registers the crate listener, so it must run before load or
 * reload. Because the handle and the map are static, constructing a second instance swaps the file
 * for all callers.
 */
package net.dorlelio.elitearmor.crate;

import com.google.common.collect.Maps;

import java.util.HashMap;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.crate.listeners.PlayerCrateListener;
import net.dorlelio.elitearmor.utils.FileManager;

import org.bukkit.Material;

public class ArmorCrateManager {
    public EliteArmor plugin;
    private static FileManager crate;
    private static HashMap<String, ArmorCrate> crates = Maps.newHashMap();

    public ArmorCrateManager(EliteArmor plugin) {
        this.plugin = plugin;
        crate = new FileManager(plugin, "crates",
                plugin.getDataFolder().getAbsolutePath());

        plugin.getServer().getPluginManager().registerEvents(new PlayerCrateListener(), plugin);
    }

    public void load() {
        // Keys are read without nesting, so each direct child of Crates is one crate. If the
        // section is absent, getConfigurationSection returns null and the loop throws.
        for (String key : crate.getConfiguration().getConfigurationSection("Crates").getKeys(false)) {
            final String path = "Crates." + key + ".";
            // An unknown material name gives a null material. A missing sound key makes split
            // throw, which stops the loop, so crates after it are not loaded. A spec such as
            // "NAME:1:2" splits into three parts.
            crates.put(key, new ArmorCrate(
                    key,
                    Material.getMaterial(crate.getConfiguration().getString(path + "material")),
                    crate.getConfiguration().getString(path + "name"),
                    crate.getConfiguration().getStringList(path + "lore"),
                    crate.getConfiguration().getString(path + "broadcast"),
                    crate.getConfiguration().getString(path + "type"),
                    crate.getConfiguration().getStringList(path + "sets"),
                    crate.getConfiguration().getString(path + "initial_sound").split(":"),
                    crate.getConfiguration().getString(path + "final_sound").split(":")
            ));
        }
    }

    public void reload() {
        crate.reload();
        // Clearing before load drops crates that were removed from the file. The map is empty
        // until load finishes.
        crates.clear();
        load();
    }

    public static FileManager getCrate() {
        return crate;
    }

    public static HashMap<String, ArmorCrate> getCrates() {
        return crates;
    }
}
