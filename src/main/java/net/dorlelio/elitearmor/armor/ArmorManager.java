/*
 * Sets up the armor feature. It registers the commands, then loads every file under the plugin's
 * armor folder into a map keyed by name and asks the configuration controller for the sets. After
 * that it registers effects and crafting recipes, then adds tab completion and the event
 * listeners. The instance from the latest onEnable is published through a static field for code
 * that holds no reference to it. Its collections and helpers stay null until onEnable runs, so
 * getters before then return null.
 */
package net.dorlelio.elitearmor.armor;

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
import net.dorlelio.elitearmor.acf.PaperCommandManager;
import net.dorlelio.elitearmor.armor.commands.AddIngredientCommand;
import net.dorlelio.elitearmor.armor.commands.ArmorGiveCommand;
import net.dorlelio.elitearmor.armor.commands.ArmorListCommand;
import net.dorlelio.elitearmor.armor.commands.DebugCommand;
import net.dorlelio.elitearmor.armor.commands.EffectListCommand;
import net.dorlelio.elitearmor.armor.commands.HeroicGiveCommand;
import net.dorlelio.elitearmor.armor.commands.OmniGiveCommand;
import net.dorlelio.elitearmor.armor.commands.UpgradeGiveCommand;
import net.dorlelio.elitearmor.armor.controllers.ArmorConfigurationController;
import net.dorlelio.elitearmor.armor.controllers.ArmorController;
import net.dorlelio.elitearmor.armor.crafting.CraftingRecipes;
import net.dorlelio.elitearmor.armor.crafting.listeners.CraftingListeners;
import net.dorlelio.elitearmor.armor.effects.EffectManager;
import net.dorlelio.elitearmor.armor.listeners.PlayerArmorListener;
import net.dorlelio.elitearmor.armor.omni.listeners.OmniApplyListener;
import net.dorlelio.elitearmor.armor.upgrade.listeners.ArmorListeners;
import net.dorlelio.elitearmor.armor.upgrade.listeners.ArmorUpgradeListener;
import net.dorlelio.elitearmor.armor.upgrade.listeners.WeaponListeners;
import net.dorlelio.elitearmor.armor.upgrade.listeners.WeaponUpgradeListener;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;

public class ArmorManager {

    private final EliteArmor plugin;
    /**
     * Set at the start of onEnable, so it is null before the first call, and each later onEnable
     * replaces it.
     */
    private static ArmorManager manager;

    /**
     * Keyed by file name without its last extension, in the order Files.walk visits the files;
     * Armor looks up its configuration here by set name.
     */
    private LinkedHashMap<String, YamlConfiguration> armorFiles;
    /**
     * Its keys are offered by the "sets" tab completion.
     */
    private LinkedHashMap<String, Armor> armorSets;
    private List<String[]> effectList;

    private ArmorConfigurationController armorConfigurationController;
    private ArmorController armorController;
    private Heroic heroicManager;
    private EffectManager effectManager;
    private CraftingRecipes craftingRecipes;

    public boolean debugMode = false;


    /**
     * The order matters: the collections, then the helpers, commands, file loading, set reading,
     * effects, recipes, completion and finally listeners.
     */
    public void onEnable(PaperCommandManager commandManager) {
        manager = this;

        // These must exist before loadFiles, which writes into armorFiles through its getter; a
        // repeated onEnable starts them empty.
        armorFiles = new LinkedHashMap<>();
        armorSets = new LinkedHashMap<>();
        effectList = Lists.newArrayList();

        armorConfigurationController = new ArmorConfigurationController();
        armorController = new ArmorController(this);
        effectManager = new EffectManager();
        // Heroic receives this manager, and Armor reaches it through getHeroicManager when it
        // builds HEROIC items.
        heroicManager = new Heroic(this);

        commandManager.registerCommand(new ArmorGiveCommand());
        commandManager.registerCommand(new UpgradeGiveCommand());
        commandManager.registerCommand(new ArmorListCommand());
        commandManager.registerCommand(new OmniGiveCommand());
        commandManager.registerCommand(new EffectListCommand());
        commandManager.registerCommand(new HeroicGiveCommand());
        commandManager.registerCommand(new DebugCommand());
        commandManager.registerCommand(new AddIngredientCommand(this));

        // Loading first means armorFiles is already filled when the configuration controller is
        // called on the next line.
        loadFiles();
        armorConfigurationController.getArmorSets();

        effectManager.registerEffects();

        // Created before registerEvents, which hands it to CraftingListeners; with the order
        // reversed, the listener would receive null.
        craftingRecipes = new CraftingRecipes(this);

        // The lambda reads the map on every completion request, so sets added to it later are
        // offered too.
        commandManager.getCommandCompletions().registerCompletion("sets", c -> getArmorSets().keySet());
        registerEvents();
    }

    /**
     * Registers a fresh instance of each listener, owned by the plugin; each call adds another
     * set. The local variable named manager hides the static field inside this method.
     */
    public void registerEvents() {
        PluginManager manager = Bukkit.getServer().getPluginManager();
        manager.registerEvents(new PlayerArmorListener(plugin, this, armorController), plugin);
        manager.registerEvents(new ArmorUpgradeListener(), plugin);
        manager.registerEvents(new ArmorListeners(), plugin);
        manager.registerEvents(new WeaponUpgradeListener(), plugin);
        manager.registerEvents(new WeaponListeners(), plugin);
        manager.registerEvents(new OmniApplyListener(), plugin);
        manager.registerEvents(new CraftingListeners(craftingRecipes), plugin);
    }


    /**
     * Copies the bundled default set files only when the armor folder does not exist yet, so
     * defaults deleted from an existing folder are not restored. saveResource with false does not
     * overwrite files that are already there.
     */
    public void loadFiles() {
        File directory = new File(plugin.getDataFolder().getAbsoluteFile() + "/armor/");

        if (!directory.exists()) {
            plugin.saveResource("armor/ancient.yml", false);
            plugin.saveResource("armor/phantom.yml", false);
            plugin.saveResource("armor/yeti.yml", false);
            plugin.saveResource("armor/yijki.yml", false);
            plugin.saveResource("armor/traveller.yml", false);
            plugin.saveResource("armor/supreme.yml", false);
            plugin.saveResource("armor/ranger.yml", false);
            plugin.saveResource("armor/rift.yml", false);
            plugin.saveResource("armor/spectrum.yml", false);
            plugin.saveResource("armor/dragon.yml", false);
            plugin.saveResource("armor/koth.yml", false);
            plugin.saveResource("armor/engineer.yml", false);
            plugin.saveResource("armor/og-phantom.yml", false);
        }

        // Files.walk descends into subfolders and the filter keeps every regular file, whatever
        // its extension.
        try (Stream<Path> paths = Files.walk(Paths.get(plugin.getDataFolder().getAbsolutePath() + "/armor/"))) {
            paths
                    .filter(Files::isRegularFile)
                    .forEach((file) -> {
                        String plain = file.getFileName().toString();

                        // The key is the name up to the last dot: for example, "og-phantom.yml"
                        // becomes "og-phantom", and a name with no dot is used whole. Two files
                        // with the same key, for example in different subfolders, overwrite each
                        // other, and the one visited later wins.
                        if (plain.contains(".")) {
                            plain = plain.substring(0, plain.lastIndexOf('.'));
                        }

                        getArmorFiles().put(plain, YamlConfiguration.loadConfiguration(file.toFile()));

                        Chat.log("&dEliteArmor&7: &fLoaded " + file.getFileName().toString() + " successfully!");
                    });
        } catch (IOException e) {
            // A failed walk is printed and the method returns, keeping whatever files were put in
            // the map before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Only stores the plugin; every other field waits for onEnable.
     */
    public ArmorManager(final EliteArmor plugin) {
        this.plugin = plugin;
    }

    public EliteArmor getPlugin() {
        return plugin;
    }

    /**
     * Returns the instance from the latest onEnable, or null before the first one.
     */
    public static ArmorManager getManager() {
        return manager;
    }

    public LinkedHashMap<String, YamlConfiguration> getArmorFiles() {
        return armorFiles;
    }

    public LinkedHashMap<String, Armor> getArmorSets() {
        return armorSets;
    }

    public List<String[]> getEffectList() {
        return effectList;
    }

    public ArmorConfigurationController getArmorConfigurationController() {
        return armorConfigurationController;
    }

    public ArmorController getArmorController() {
        return armorController;
    }

    public Heroic getHeroicManager() {
        return heroicManager;
    }

    public EffectManager getEffectManager() {
        return effectManager;
    }

    public CraftingRecipes getCraftingRecipes() {
        return craftingRecipes;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(final boolean debugMode) {
        this.debugMode = debugMode;
    }
}
