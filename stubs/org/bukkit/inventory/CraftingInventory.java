// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory;

import java.util.Arrays;

/** Slot 0 is the result, the rest the grid (4 slots for a player's own, 9 for a crafting table). */
public class CraftingInventory extends Inventory {

    public CraftingInventory(InventoryHolder holder, int size) {
        super(holder, size, "Crafting");
    }

    public ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, getSize());
    }

    public void setMatrix(ItemStack[] contents) {
        for (int i = 0; i < contents.length; i++) setItem(i + 1, contents[i]);
    }

    public ItemStack getResult() {
        return getItem(0);
    }

    public void setResult(ItemStack newResult) {
        setItem(0, newResult);
    }
}
