// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/** Dispatched through InventoryClickEvent's handler list, as on a server. */
public class CraftItemEvent extends InventoryClickEvent {

    public CraftItemEvent(InventoryView view, InventoryType.SlotType type, int slot, InventoryAction action) {
        super(view, type, slot, action);
    }
}
