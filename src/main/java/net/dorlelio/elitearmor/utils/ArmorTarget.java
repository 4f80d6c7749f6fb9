package net.dorlelio.elitearmor.utils;

import org.bukkit.inventory.ItemStack;

/**
 * Kinds of item a modifier or omni gem may go on, told apart by the material name.
 */
public enum ArmorTarget {

    ARMOR("_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"),
    WEAPON("_SWORD", "_AXE"),
    HELMET("_HELMET"),
    CHESTPLATE("_CHESTPLATE"),
    LEGGINGS("_LEGGINGS"),
    BOOTS("_BOOTS");

    private final String[] suffixes;

    ArmorTarget(String... suffixes) {
        this.suffixes = suffixes;
    }

    public boolean includes(ItemStack itemStack) {
        String material = itemStack.getType().name();
        for (String suffix : suffixes) {
            if (material.endsWith(suffix)) return true;
        }
        return false;
    }
}
