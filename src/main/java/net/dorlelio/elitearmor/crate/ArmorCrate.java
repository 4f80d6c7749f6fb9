/*
 * Holds one crate definition read from configuration and turns it into the item handed to players.
 * All fields are set once in the constructor and returned by the getters as the same references
 * they were given.
 */
package net.dorlelio.elitearmor.crate;

import java.util.List;

import net.dorlelio.elitearmor.utils.ItemStackBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ArmorCrate {
    private final String name;
    private final Material material;
    private final String displayname;
    /**
     * Stored as passed, not copied, so the same list is written into every stack that getItemStack
     * builds.
     */
    private final List<String> lore;
    private final String broadcast;
    /**
     * Picks the reward pool in CrateAnimationManager, where it is compared case-insensitively
     * against ARMOR, WEAPON, ARMOR_WEAPON, UPGRADE, BOTH and HEROIC.
     */
    private final String type;
    private final List<String> armorSets;
    /**
     * Sound specs already split on ':'; index 0 is matched to a sound name, and indexes 1 and 2
     * are parsed as integer volume and pitch.
     */
    private final String[] initialSound;
    private final String[] finalSound;

    /**
     * Builds a new stack on each call and tags it with the crate key under the NBT key
     * "armor-crate", so the key travels with the item.
     */
    public ItemStack getItemStack() {
        return new ItemStackBuilder(material)
                .setName(displayname)
                .setLore(lore)
                .nbt()
                .set("armor-crate", name)
                .build();
    }

    public ArmorCrate(final String name, final Material material, final String displayname, final List<String> lore, final String broadcast, final String type, final List<String> armorSets, final String[] initialSound, final String[] finalSound) {
        this.name = name;
        this.material = material;
        this.displayname = displayname;
        this.lore = lore;
        this.broadcast = broadcast;
        this.type = type;
        this.armorSets = armorSets;
        this.initialSound = initialSound;
        this.finalSound = finalSound;
    }

    public String getName() {
        return name;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public String getType() {
        return type;
    }

    public List<String> getArmorSets() {
        return armorSets;
    }

    public String[] getInitialSound() {
        return initialSound;
    }

    public String[] getFinalSound() {
        return finalSound;
    }
}
