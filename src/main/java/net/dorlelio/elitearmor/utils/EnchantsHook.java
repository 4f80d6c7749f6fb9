package net.dorlelio.elitearmor.utils;

import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantmentsAPI;

import org.bukkit.inventory.ItemStack;

/**
 * Puts EliteEnchantments custom enchants on items.
 */
public class EnchantsHook {

    /**
     * Applies each "NAME:LEVEL" entry in order and returns the enchanted item.
     */
    public ItemStack enchantItem(ItemStack itemStack, List<String> enchants) {
        for (String enchant : enchants) {
            String[] split = enchant.split(":");
            itemStack = EliteEnchantmentsAPI.applyEnchant(itemStack, split[0], Integer.parseInt(split[1]));
        }
        return itemStack;
    }
}
