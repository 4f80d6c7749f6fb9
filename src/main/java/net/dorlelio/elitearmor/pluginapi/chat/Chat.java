package net.dorlelio.elitearmor.pluginapi.chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Colour and message helpers. Every text goes through '&' colour codes.
 */
public class Chat {

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Each line is sent as its own chat message.
     */
    public static void msg(CommandSender sender, String... lines) {
        for (String line : lines) {
            sender.sendMessage(color(line));
        }
    }

    public static void log(String text) {
        Bukkit.getConsoleSender().sendMessage(color(text));
    }
}
