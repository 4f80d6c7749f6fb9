// Stand-in for the EliteEnchantments API, kept small: only the members this plug-in calls,
// written from their callers.
package net.dorlelio.eliteenchantments;

import java.util.ArrayList;
import java.util.List;

import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Puts custom enchants on items.
 */
public class EliteEnchantmentsAPI {

    /**
     * Adds the lore line "NAME LEVEL" (e.g. "Lifesteal 2") and the integer tag "enchant-NAME"
     * holding the level, and returns the tagged copy of the item.
     */
    public static ItemStack applyEnchant(ItemStack itemStack, String name, int level) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? new ArrayList<>(itemMeta.getLore()) : new ArrayList<>();
        lore.add(name + " " + level);
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        NBTItem nbtItem = new NBTItem(itemStack);
        nbtItem.setInteger("enchant-" + name, level);
        return nbtItem.getItem();
    }
}
