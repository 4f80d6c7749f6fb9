/*
 * Bukkit plugin entry point that wires the armor, crate and modifier parts together at startup.
 * onEnable first publishes the static instance, writes the default config and opens the lang and
 * omni YAML files, then registers commands, listeners, menu listeners and metrics right away.
 * Factions support is checked once, and turned on only when the bridge reports a registered API.
 * Armor sets, crates, modifiers, tab completions and the enchantment hook are loaded in a task run
 * 10 ticks later, so those parts and the enchant getters stay empty or false until then.
 */
package net.dorlelio.elitearmor;

import com.google.common.collect.Lists;

import java.util.Arrays;

import net.dorlelio.elitearmor.acf.PaperCommandManager;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.crate.ArmorCrateManager;
import net.dorlelio.elitearmor.crate.commands.CrateGiveCommand;
import net.dorlelio.elitearmor.modifiers.ModifiersManager;
import net.dorlelio.elitearmor.modifiers.commands.ExtractorGiveCommand;
import net.dorlelio.elitearmor.modifiers.commands.ModifierGiveCommand;
import net.dorlelio.elitearmor.modifiers.commands.ModifierListCommand;
import net.dorlelio.elitearmor.pluginapi.PluginAPI;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import net.dorlelio.elitearmor.pluginapi.factions.FactionsBridge;
import net.dorlelio.elitearmor.pluginapi.factions.bridge.infrastructure.struct.FactionsAPI;
import net.dorlelio.elitearmor.utils.EnchantsHook;
import net.dorlelio.elitearmor.utils.FileManager;
import net.dorlelio.elitearmor.utils.Message;
import net.dorlelio.elitearmor.utils.Metrics;
import net.dorlelio.elitearmor.utils.armor.ArmorListener;
import net.dorlelio.elitearmor.utils.factions.FactionsHook;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class EliteArmor extends JavaPlugin {

    /**
     * Set at the start of onEnable and cleared in onDisable, so getInstance returns null outside
     * that window.
     */
    private static EliteArmor instance;

    /**
     * Stays false unless the Factions plugin is enabled and its bridge reports a registered API;
     * factionsInstance is created only in that case and is otherwise null.
     */
    private boolean factionsEnabled;
    private FactionsAPI factionsAPI;
    private FactionsHook factionsInstance;

    /**
     * Set only inside the delayed startup task, so it reads false during the first 10 ticks even
     * when EliteEnchantments is present.
     */
    private boolean enchantEnabled;
    private EnchantsHook enchantsHook;

    public ArmorCrateManager crateManager;
    public FileManager lang, omni;

    @Override
    public void onEnable() {
        // Assigned first because the delayed task and the reload command reach the plugin through
        // getInstance().
        instance = this;

        this.saveDefaultConfig();

        this.lang = new FileManager(this, "lang", getDataFolder().getAbsolutePath());
        this.omni = new FileManager(this, "omni", getDataFolder().getAbsolutePath());

        crateManager = new ArmorCrateManager(this);
        PaperCommandManager commandManager = new PaperCommandManager(this);
        commandManager.registerCommand(new EliteArmorCMD());
        commandManager.registerCommand(new ModifierGiveCommand());
        commandManager.registerCommand(new ModifierListCommand());
        commandManager.registerCommand(new CrateGiveCommand());
        commandManager.registerCommand(new ExtractorGiveCommand());

        // Must run after the lang FileManager is created, since loadMessages reads and writes its
        // configuration.
        this.loadMessages();
        this.getServer().getPluginManager().registerEvents(new ArmorListener(Lists.newArrayList()), this);
        new ModifiersManager(this).registerEvents();
        PluginAPI.implementMenuListeners(this);

        final Metrics metrics = new Metrics(this);
        metrics.addCustomChart(new Metrics.SingleLineChart("players", () -> Bukkit.getOnlinePlayers().size()));

        if (Bukkit.getServer().getPluginManager().isPluginEnabled("Factions")) {
            try {
                FactionsBridge factionsBridge = new FactionsBridge();
                factionsBridge.connect(this, false, false, false);
                factionsAPI = FactionsBridge.getFactionsAPI();
                // A bridge that connects but has no registered API leaves support off without
                // logging anything.
                if (factionsAPI.hasRegistered()) {
                    this.factionsEnabled = true;
                    factionsInstance = new FactionsHook(this);
                    Chat.log("&cEliteArmor: Factions Support Enabled");
                }
            } catch (NullPointerException exception) {
                Chat.log("&cEliteArmor: Factions Support Disabled");
            }
        }

        // Until this runs, the crates and modifiers completions are not registered and no armor,
        // crate or modifier data is loaded.
        Bukkit.getScheduler().runTaskLater(this, () -> {
            new ArmorManager(this).onEnable(commandManager);
            crateManager.load();
            // Files are loaded before modifiers are parsed, the same order the reload command uses
            // when it fills the modifier file map before calling loadModifiers.
            new ModifiersManager(getInstance()).loadFiles();
            new ModifiersManager(getInstance()).loadModifiers();

            // The lambda reads the map on each completion request, so keys added by a later reload
            // show up without registering again.
            commandManager.getCommandCompletions().registerCompletion("crates", c -> ArmorCrateManager.getCrates().keySet());
            commandManager.getCommandCompletions().registerCompletion("modifiers", c -> ModifiersManager.getModifiers().keySet());

            if (Bukkit.getPluginManager().isPluginEnabled("EliteEnchantments")) {
                this.enchantEnabled = true;
                this.enchantsHook = new EnchantsHook();
            }
        }, 10L);
    }

    @Override
    public void onDisable() {
        // Clears the static handle so getInstance returns null after shutdown.
        instance = null;
    }

    /**
     * Adds the default text for every Message whose path is missing from lang, leaving values
     * already in the file unchanged, then saves and hands the configuration to Message.
     */
    private void loadMessages() {
        Arrays.stream(Message.values())
                .filter(message -> !lang.getConfiguration().contains(message.getPath()))
                .forEachOrdered(message -> lang.getConfiguration().set(message.getPath(), message.getDefault()));

        lang.save();

        Message.setFile(lang.getConfiguration());
    }

    public static EliteArmor getInstance() { return instance; }

    public boolean isFactionsEnabled() {
        return factionsEnabled;
    }

    public FactionsAPI getFactionsAPI() {
        return factionsAPI;
    }

    public FactionsHook getFactionsInstance() {
        return factionsInstance;
    }

    public boolean isEnchantEnabled() {
        return enchantEnabled;
    }

    public EnchantsHook getEnchantsHook() {
        return enchantsHook;
    }
}
