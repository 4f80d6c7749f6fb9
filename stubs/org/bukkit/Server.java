// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * One running server: its plug-ins, clock, players, console, commands and recipes. The host
 * program (package host) builds it and drives it.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandMap commandMap = new CommandMap();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final Logger logger = Logger.getLogger("Server");
    private final ConsoleCommandSender console;

    public Server(ConsoleCommandSender console) {
        this.console = console;
    }

    public String getVersion() {
        return "git-Host-1 (MC: 1.16.5)";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public Logger getLogger() {
        return logger;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /** Adds or removes a player from the online list; the host fires the join and quit events. */
    public void setOnline(Player player, boolean online) {
        if (online) players.put(player.getUniqueId(), player);
        else players.remove(player.getUniqueId());
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Player getPlayerExact(String name) {
        return players.values().stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = players.get(id);
        if (player != null) return player;
        return new OfflinePlayer() {
            public boolean isOnline() {
                return false;
            }

            public String getName() {
                return null;
            }

            public UUID getUniqueId() {
                return id;
            }
        };
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs a command line (without the slash); an unknown command is answered as a server does. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    /** As on a server, a second recipe under a key already added is refused. */
    public boolean addRecipe(Recipe recipe) {
        String key = String.valueOf(((ShapedRecipe) recipe).getKey());
        if (recipes.stream().anyMatch(added -> String.valueOf(((ShapedRecipe) added).getKey()).equals(key))) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        }
        return recipes.add(recipe);
    }

    public List<Recipe> getRecipes() {
        return recipes;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }
}
