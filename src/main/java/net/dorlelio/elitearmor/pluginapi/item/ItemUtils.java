package net.dorlelio.elitearmor.pluginapi.item;

import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Checks on item stacks and their NBT tags.
 */
public class ItemUtils {

    /**
     * False for null and for AIR.
     */
    public static boolean isValid(ItemStack itemStack) {
        return itemStack != null && itemStack.getType() != Material.AIR;
    }

    public static boolean hasNbt(ItemStack itemStack, String key) {
        NBTItem nbtItem = new NBTItem(itemStack);
        return nbtItem.hasNBTData() && nbtItem.hasKey(key);
    }

    /**
     * Adds the items to the player's inventory and drops what does not fit at their feet.
     */
    public static void give(Player player, ItemStack... itemStacks) {
        player.getInventory().addItem(itemStacks).values().forEach(itemStack -> player.getWorld().dropItem(player.getLocation(), itemStack));
    }

    /**
     * The NBTItem works on a copy; getItem() returns the tagged stack.
     */
    public static NBTItem getNbtItem(ItemStack itemStack) {
        return new NBTItem(itemStack);
    }
}
