// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Slots 0-8 hotbar, 9-35 storage, 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 off hand. */
public class PlayerInventory extends Inventory {

    private int heldItemSlot;

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 41, "Inventory");
    }

    @Override
    protected int getStorageSize() {
        return 36;
    }

    /** Boots, leggings, chestplate, helmet: the live stacks, null where a slot is empty. */
    public ItemStack[] getArmorContents() {
        return new ItemStack[]{getItem(36), getItem(37), getItem(38), getItem(39)};
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }

    public void setHelmet(ItemStack helmet) {
        setItem(39, helmet);
    }

    public void setHeldItemSlot(int slot) {
        this.heldItemSlot = slot;
    }

    /** The held stack, or AIR when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }
}
