/*
 * Builds the omni gem item from the omni configuration, which supplies its material, name and
 * lore. The roll chance is stored under the omni-gem tag, which OmniApplyListener reads back, and
 * {CHANCE} in the item's text is replaced with that number.
 */
package net.dorlelio.elitearmor.armor.omni;

import com.google.common.collect.Maps;

import java.util.HashMap;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;
import net.dorlelio.elitearmor.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Omni {

    public ItemStack getItemStack(int chance) {
        YamlConfiguration config = EliteArmor.getInstance().omni.getConfiguration();
        HashMap<String, String> placeholder = Maps.newHashMap();
        placeholder.put("{CHANCE}", String.valueOf(chance));

        ItemStack itemStack = new ItemStackBuilder(Material.getMaterial(config.getString("Material")))
                .setName(config.getString("Name"))
                .setLore(config.getStringList("Lore"))
                .nbt().set("omni-gem", chance).build();
        itemStack = ItemUtils.replaceData(itemStack, placeholder);
        return itemStack;
    }

}
