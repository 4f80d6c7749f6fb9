// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;

/** The server's commands by label, each also under "prefix:label". */
public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        List<String> labels = new ArrayList<>(command.getAliases());
        labels.add(0, command.getName());
        for (String label : labels) {
            knownCommands.putIfAbsent(label.toLowerCase(), command);
            knownCommands.putIfAbsent(fallbackPrefix.toLowerCase() + ":" + label.toLowerCase(), command);
        }
        return true;
    }

    public Command getCommand(String label) {
        return knownCommands.get(label.toLowerCase());
    }

    /**
     * False when no command has that label. A command that throws is logged and its sender told, as a
     * server does.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (command == null) return false;
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable throwable) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", throwable);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** Completions for the last word of a partly typed line; a trailing space starts a new word. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        Command command = getCommand(parts[0]);
        if (command == null || parts.length < 2) return new ArrayList<>();
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
