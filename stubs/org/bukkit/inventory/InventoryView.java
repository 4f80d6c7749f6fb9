// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType.SlotType;

/**
 * A top inventory over the player's own. Raw slots count the top first, then the player's: in the
 * player's own view (a 5-slot crafting grid on top) armor at raw 5-8, storage 9-35, hotbar 36-44, off
 * hand 45; under a menu storage first, then the hotbar.
 */
public class InventoryView {

    private final Inventory top;
    private final PlayerInventory bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, PlayerInventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    private boolean ownView() {
        return top instanceof CraftingInventory && top.getSize() == 5;
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < top.getSize() ? top : bottom;
    }

    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) return rawSlot;
        int slot = rawSlot - top.getSize();
        if (ownView()) {
            if (slot < 4) return 39 - slot;
            slot -= 4;
        }
        return slot < 27 ? slot + 9 : slot < 36 ? slot - 27 : 40;
    }

    /** The raw slot of an index of the player's inventory, -1 where this view does not show it. */
    public int rawSlotOf(int index) {
        int base = top.getSize() + (ownView() ? 4 : 0);
        if (index >= 36 && index <= 39) return ownView() ? top.getSize() + 39 - index : -1;
        if (index == 40) return ownView() ? base + 36 : -1;
        return index < 9 ? base + 27 + index : base + index - 9;
    }

    public SlotType getSlotType(int rawSlot) {
        if (rawSlot < top.getSize()) {
            return top instanceof CraftingInventory ? (rawSlot == 0 ? SlotType.RESULT : SlotType.CRAFTING) : SlotType.CONTAINER;
        }
        int index = convertSlot(rawSlot);
        return index >= 36 && index <= 39 ? SlotType.ARMOR : index < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
    }

    public ItemStack getItem(int rawSlot) {
        return getInventory(rawSlot).getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
    }

    public ItemStack getCursor() {
        return player.getItemOnCursor();
    }

    public void setCursor(ItemStack item) {
        player.setItemOnCursor(item);
    }
}
