// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.block;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockExpEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
