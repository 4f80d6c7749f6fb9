/*
 * Creates upgrade items for one armor set from the Upgrade section of that set's file in
 * ArmorManager. The set name and a chance are stored as tags. The upgrade listeners compare the
 * name with the target's armor-value or weapon-value and roll against the chance, and %percent%
 * shows the chance.
 */
package net.dorlelio.elitearmor.armor.upgrade;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;

import lombok.RequiredArgsConstructor;

import net.dorlelio.elitearmor.armor.ArmorManager;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;
import net.dorlelio.elitearmor.utils.ItemUtils;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class Upgrade {

    /**
     * Key into ArmorManager's armor files, and the value written to the upgrade-name tag.
     */
    private final String set;

    @SuppressWarnings("deprecation")
    public ItemStack create(int chance) {
        YamlConfiguration config = ArmorManager.getManager().getArmorFiles().get(set);

        String path = "Upgrade.";

        HashMap<String, String> placeholder = Maps.newHashMap();
        placeholder.put("%percent%", String.valueOf(chance));

        int data = config.getInt(path + "data");

        ItemStack itemStack = new ItemStackBuilder(XMaterial
                .matchXMaterial(config.getString(path + "material"))
                .get().parseItem())
                .setName(config.getString(path + "name"))
                .setLore(config.getStringList(path + "lore"))
                .nbt()
                .set("upgrade-name", this.set)
                .set("upgrade-chance", chance)
                .build();

        itemStack = ItemUtils.replaceData(itemStack, placeholder);

        // A data value of 0, which is also what a missing key reads as, skips this step and leaves
        // the tagged item as built.
        if(data > 0)
            itemStack = new ItemStackBuilder(itemStack).setData(data).build();

        return itemStack;
    }

    public ItemStack create() {

        // Draws a chance from 1 to 100 inclusive.
        return create(ThreadLocalRandom.current().nextInt(100) + 1);
    }
}
