// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event;

public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }

    /** The handler list of the class that declares getHandlerList, which the plug-in manager calls. */
    public abstract HandlerList getHandlers();
}
