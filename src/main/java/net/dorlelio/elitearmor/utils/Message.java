/*
 * Holds the plugin's player-facing messages, each with a default text and a dotted config path
 * derived from its constant name. After setFile supplies a language configuration, toString looks
 * the path up there, falls back to the default, and translates '&' color codes. msg and broadcast
 * then split the result on newlines, fill indexed placeholders from the given arguments and send
 * each line.
 */
package net.dorlelio.elitearmor.utils;

import java.text.SimpleDateFormat;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public enum Message {
    
    SET__INVALID("&c&l(!) &cThis is not a valid set name!"),
    SET__INVALID_TYPE("&c&l(!) &cThat is an invalid type;\n&7Valid Types: H,C,L,B,W,A or armor name ie. Helmet"),
    UPGRADE__MORE_THAN_ONE("&c&l(!) &cYou cannot apply more than one upgrade at a time!"),
    UPGRADE__NOT_CORRECT_ARMOR("&c&l(!) &cYou cannot apply this upgrade to this armor piece, please apply it to the correct armor set"),
    UPGRADE__FAILED("&c&l(!) &cYou have failed to apply this upgrade!"),
    UPGRADE__APPLIED("&a&l(!) &aYou have successfully applied this upgrade to this item!"),
    UPGRADE__HEROIC__IS_SET_PIECE("&c&l(!) &cYou cannot apply heroic upgrade to special armor sets!"),
    UPGRADE__ALREADY_HEROIC("&c&l(!) &cThis armor piece is already upgraded to heroic!"),
    CRATE__INVALID("&C&L(!) &cThat is not a valid crate!"),
    MOD__INVALID("&c&l(!) &cThis is not a valid modifier!"),
    MOD__MORE_THAN_ONE("&c&l(!) &cYou cannot apply more than one upgrade at a time!"),
    MOD__ALREADY_APPLIED("&c&l(!) &cThis item already has a modifier applied!"),
    MOD__WRONG_TYPE("&c&l(!) &cYou cannot apply this modifier to this type of armor!"),
    MOD__IS_NOT_CORRECT_SET("&c&l(!) &cThis is not the correct armor set type that this modifier applies to!"),
    MOD__IS_SET("&c&l(!) &cYou cannot apply this modifier to armor that is a special set piece!"),
    MOD__MAX("&c&l(!) &cYou already have the max amount of modifiers applied to your item!"),
    MOD__EXTRACTOR__NO_MODS("&c&l(!) &cThis item has no modifiers to extract!"),
    CRAFTING__INVALID_RECIPE("&c&l(!) &cThis is not a valid recipe name!"),
    CRAFTING__ADD_INGREDIENT("&a&l(!) &aYou have successfully added this ingredient to the recipe!"),
    INVENTORY_FULL("&c&l(!) &cYou cannot do this since their inventory is full!"),
    INVALID_CHANCE("&c&l(!) &cThe chance must be a whole number or random!");



    public static SimpleDateFormat sdf;
    /**
     * Stays null until setFile runs; toString, msg and broadcast dereference it, so setFile must
     * be called first.
     */
    private static FileConfiguration LANG;

    private String path;
    private String msg;

    private Message(String path, String start) {
        this.path = path;
        this.msg = start;
    }

    Message(String start) {
        // Double underscores mark nesting, e.g. UPGRADE__HEROIC__IS_SET_PIECE maps to the path
        // UPGRADE.HEROIC.IS_SET_PIECE, while single underscores stay as they are.
        this.path = name().replace("__", ".");
        this.msg = start;
    }

    public static void setFile(FileConfiguration config) {
        LANG = config;
    }

    @Override
    public String toString() {
        // A missing path yields the default text, so an incomplete language file still produces a
        // message for each constant.
        return ChatColor.translateAlternateColorCodes('&',
                LANG.getString(this.path, this.msg));
    }

    public String getDefault() {
        return this.msg;
    }

    public String getPath() {
        return this.path;
    }

    public void msg(CommandSender sender, Object... objects) {
        String msg = toString();
        // Each line goes out as a separate message, so SET__INVALID_TYPE, for instance, arrives as
        // two chat lines.
        if (msg.contains("\n")) {
            for (String line : msg.split("\n"))
                sendMessage(sender, line, objects);
        } else {
            sendMessage(sender, msg, objects);
        }
    }

    public void broadcast(Object... objects) {
        String msg = toString();
        if (msg.contains("\n")) {
            // Lines form the outer loop, so every online player gets the first line before anyone
            // gets the second, and placeholders are filled again for each player and line.
            for (String line : msg.split("\n")) {
                for (Player online : Bukkit.getOnlinePlayers())
                    sendMessage(online, line, objects);
            }
        } else {
            for (Player online : Bukkit.getOnlinePlayers())
                sendMessage(online, msg, objects);
        }
    }

    // Replaces {0}, {1}, ... with the matching argument's text form
    private String getFinalized(String msg, Object... objects) {
        // The index advances for every argument, whether it matched or not, so {1} always refers
        // to the second argument even if the first had no placeholder.
        int id = 0;
        for (Object obj : objects) {
            String placeholder = "{" + id + "}";
            if (msg.contains(placeholder)) {
                // CommandSender is tested before OfflinePlayer, so an online player, which is
                // both, is named through the sender branch. Argument types not listed here, such
                // as String, leave the placeholder in place.
                if (obj instanceof CommandSender) {
                    msg = msg.replace(placeholder, ((CommandSender) obj).getName());
                } else if (obj instanceof OfflinePlayer) {
                    msg = msg.replace(placeholder, ((OfflinePlayer) obj).getName());
                } else if (obj instanceof Location) {
                    Location l = (Location) obj;
                    // Block coordinates are floored integers, e.g. world "world" at 10.7, 64.0,
                    // -3.2 gives "world, 10, 64, -4".
                    String loc = l.getWorld().getName() + ", " + l.getBlockX() + ", " + l.getBlockY() + ", "
                            + l.getBlockZ();
                    msg = msg.replace(placeholder, loc);
                } else if (obj instanceof Double) {
                    msg = msg.replace(placeholder, obj + "");
                } else if (obj instanceof Integer) {
                    msg = msg.replace(placeholder, obj + "");
                } else if (obj instanceof ItemStack) {
                    msg = msg.replace(placeholder, getItemStackName((ItemStack) obj));
                }
            }
            id++;
        }
        return msg;
    }

    private void sendMessage(CommandSender sender, String msg, Object... objects) {
        sender.sendMessage(getFinalized(msg, objects));
    }

    private String getItemStackName(ItemStack itemStack) {
        // Without a custom display name, the material name stands in with underscores turned to
        // spaces, e.g. DIAMOND_HELMET becomes DIAMOND HELMET.
        String name = itemStack.getType().toString().replace("_", " ");
        if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
            name = itemStack.getItemMeta().getDisplayName();
        }
        return name;
    }


}
