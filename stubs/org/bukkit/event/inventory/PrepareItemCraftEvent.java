// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

/** Fired when the crafting grid changes, after the server has set the matching recipe's result. */
public class PrepareItemCraftEvent extends InventoryEvent {

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    private final CraftingInventory matrix;

    public PrepareItemCraftEvent(CraftingInventory what, InventoryView view) {
        super(view);
        this.matrix = what;
    }

    @Override
    public CraftingInventory getInventory() {
        return matrix;
    }
}
