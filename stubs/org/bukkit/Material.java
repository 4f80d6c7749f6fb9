// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

/**
 * The item and block types that the code, XSeries' lookups and the bundled files name.
 */
public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, OBSIDIAN, COBWEB, END_STONE, NETHERRACK, SNOW_BLOCK, TNT, PUMPKIN, JACK_O_LANTERN,
    CHEST, ENDER_CHEST, TRAPPED_CHEST, BARRIER, BOOK, ENCHANTED_BOOK, PAPER, NETHER_STAR, EMERALD, DIAMOND, GOLD_INGOT,
    IRON_INGOT, LEATHER, STRING, BONE, ROTTEN_FLESH, ARROW, MAGMA_CREAM, FIRE_CHARGE, PRISMARINE_CRYSTALS, GHAST_TEAR,
    BLAZE_POWDER, ENDER_EYE, ENDER_PEARL, DRAGON_BREATH, SHULKER_SHELL, PHANTOM_MEMBRANE, PLAYER_HEAD, COD, SALMON,
    FISHING_ROD, BOW, TRIDENT, ELYTRA, OAK_SIGN, SNOWBALL,
    GRAY_STAINED_GLASS_PANE, PURPLE_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    GOLDEN_HELMET, GOLDEN_CHESTPLATE, GOLDEN_LEGGINGS, GOLDEN_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS,
    WOODEN_SWORD, STONE_SWORD, IRON_SWORD, GOLDEN_SWORD, DIAMOND_SWORD, NETHERITE_SWORD,
    IRON_AXE, GOLDEN_AXE, DIAMOND_AXE, NETHERITE_AXE;

    /** Tools, weapons and armor do not stack; everything else stacks to 64. */
    public int getMaxStackSize() {
        String name = name();
        boolean single = name.endsWith("_HELMET") || name.endsWith("_CHESTPLATE") || name.endsWith("_LEGGINGS")
                || name.endsWith("_BOOTS") || name.endsWith("_SWORD") || name.endsWith("_AXE") || this == BOW
                || this == TRIDENT || this == FISHING_ROD || this == ELYTRA;
        return single ? 1 : 64;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
