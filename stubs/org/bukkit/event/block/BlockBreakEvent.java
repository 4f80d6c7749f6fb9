// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.block;

/** Dispatched through BlockExpEvent's handler list, as on a server. */
public class BlockBreakEvent extends BlockExpEvent {
}
