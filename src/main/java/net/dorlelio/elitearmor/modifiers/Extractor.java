/*
 * Builds crystal extractor items from the Crystal-Extractor section of the plugin config,
 * recording the success chance both in the item's NBT and in its visible text.
 */
package net.dorlelio.elitearmor.modifiers;

import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ThreadLocalRandom;

import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;
import net.dorlelio.elitearmor.utils.ItemUtils;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Extractor {

    private final Plugin plugin;


    public Extractor(Plugin plugin) {
        this.plugin = plugin;
    }

    public ItemStack create(int chance) {
        String path = "Crystal-Extractor.";

        // An unknown material name leaves the Optional empty, so get() throws
        // NoSuchElementException; {CHANCE} is replaced once the crystal_extractor tag has been
        // set.
        return ItemUtils.replaceData(new ItemStackBuilder(XMaterial.matchXMaterial(getPlugin().getConfig().getString(path + "material")).get().parseItem())
                .setName(getPlugin().getConfig().getString(path + "name"))
                .setLore(getPlugin().getConfig().getStringList(path + "lore"))
                .nbt().set("crystal_extractor", chance)
                .build(), ImmutableMap.of("{CHANCE}", String.valueOf(chance)));
    }

    public ItemStack create() {
        // nextInt(100) yields 0 to 99, so the chance is 1 to 100.
        return create(ThreadLocalRandom.current().nextInt(100) + 1);
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
