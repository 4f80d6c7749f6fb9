// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click in an open view. The current item and the cursor are the live stacks: changing them, or
 * setting them, changes the slot and the cursor at once, as on a server.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    private final InventoryType.SlotType slotType;
    private final int rawSlot;
    private final InventoryAction action;
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int rawSlot, InventoryAction action) {
        super(view);
        this.slotType = type;
        this.rawSlot = rawSlot;
        this.action = action;
    }

    public HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    public Inventory getClickedInventory() {
        return transaction.getInventory(rawSlot);
    }

    public int getSlot() {
        return transaction.convertSlot(rawSlot);
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCurrentItem() {
        return transaction.getItem(rawSlot);
    }

    public void setCurrentItem(ItemStack stack) {
        transaction.setItem(rawSlot, stack);
    }

    public ItemStack getCursor() {
        return transaction.getCursor();
    }

    public void setCursor(ItemStack stack) {
        transaction.setCursor(stack);
    }
}
