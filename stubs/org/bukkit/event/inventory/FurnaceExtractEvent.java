// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.inventory;

import org.bukkit.event.block.BlockExpEvent;

/** Dispatched through BlockExpEvent's handler list, as on a server. */
public class FurnaceExtractEvent extends BlockExpEvent {
}
