// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Slots hold the live stacks: what getItem returns is the stack in the slot, not a copy. */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    /** The slots addItem and firstEmpty use. */
    protected int getStorageSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public int firstEmpty() {
        for (int i = 0; i < getStorageSize(); i++) {
            if (getItem(i) == null) return i;
        }
        return -1;
    }

    /** Tops up similar stacks first, then fills empty slots; what does not fit is returned by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack rest = stacks[i].clone();
            for (int slot = 0; slot < getStorageSize() && rest.getAmount() > 0; slot++) {
                ItemStack present = getItem(slot);
                if (present != null && present.isSimilar(rest) && present.getAmount() < present.getMaxStackSize()) {
                    int moved = Math.min(rest.getAmount(), present.getMaxStackSize() - present.getAmount());
                    present.setAmount(present.getAmount() + moved);
                    rest.setAmount(rest.getAmount() - moved);
                }
            }
            while (rest.getAmount() > 0 && firstEmpty() != -1) {
                ItemStack placed = rest.clone();
                placed.setAmount(Math.min(rest.getAmount(), rest.getMaxStackSize()));
                setItem(firstEmpty(), placed);
                rest.setAmount(rest.getAmount() - placed.getAmount());
            }
            if (rest.getAmount() > 0) leftover.put(i, rest);
        }
        return leftover;
    }
}
