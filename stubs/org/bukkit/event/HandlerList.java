// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The listeners of one event class. Every list made is kept in allLists. */
public class HandlerList {

    private static ArrayList<HandlerList> allLists = new ArrayList<>();

    private final List<RegisteredListener> handlers = new ArrayList<>();

    public HandlerList() {
        synchronized (allLists) {
            allLists.add(this);
        }
    }

    public synchronized void register(RegisteredListener listener) {
        handlers.add(listener);
    }

    /** By priority; listeners of one priority in the order they were registered. */
    public synchronized RegisteredListener[] getRegisteredListeners() {
        return handlers.stream().sorted(Comparator.comparing(RegisteredListener::getPriority)).toArray(RegisteredListener[]::new);
    }

    public static ArrayList<HandlerList> getHandlerLists() {
        synchronized (allLists) {
            return new ArrayList<>(allLists);
        }
    }

    public static void unregisterAll() {
        synchronized (allLists) {
            for (HandlerList list : allLists) {
                synchronized (list) {
                    list.handlers.clear();
                }
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (allLists) {
            for (HandlerList list : allLists) {
                synchronized (list) {
                    list.handlers.removeIf(listener -> listener.getPlugin() == plugin);
                }
            }
        }
    }
}
