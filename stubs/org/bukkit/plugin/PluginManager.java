// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        ((JavaPlugin) plugin).setEnabled(true);
        plugin.onEnable();
    }

    /** Calls onDisable, then drops the plug-in's listeners and tasks. */
    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        ((JavaPlugin) plugin).setEnabled(false);
        HandlerList.unregisterAll(plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    /**
     * Registers each @EventHandler method with the handler list of its event class, or of the nearest
     * superclass that declares getHandlerList.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, while Bukkit also finds the listener class's own
        // non-public handlers and throws first if the plug-in is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterCount() != 1) continue;
            // A parameter that is not an Event throws ClassCastException here, while Bukkit logs
            // the bad signature and skips the method.
            Class<? extends Event> eventClass = method.getParameterTypes()[0].asSubclass(Event.class);
            method.setAccessible(true);
            EventExecutor executor = (target, event) -> {
                if (!eventClass.isInstance(event)) return;
                try {
                    method.invoke(target, event);
                } catch (InvocationTargetException exception) {
                    throw new EventException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new EventException(exception);
                }
            };
            getHandlerList(eventClass).register(new RegisteredListener(listener, executor, handler.priority(), plugin, handler.ignoreCancelled()));
        }
    }

    private static HandlerList getHandlerList(Class<?> eventClass) {
        for (Class<?> type = eventClass; type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("getHandlerList");
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (ReflectiveOperationException exception) {
                throw new IllegalArgumentException(exception);
            }
        }
        throw new IllegalArgumentException("No handler list for " + eventClass.getName());
    }

    /** Runs every listener of the event's handler list; one that throws is logged and the rest still run. */
    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            try {
                listener.callEvent(event);
            } catch (Throwable throwable) {
                Throwable cause = throwable instanceof EventException ? throwable.getCause() : throwable;
                Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + listener.getPlugin().getName(), cause);
            }
        }
    }
}
