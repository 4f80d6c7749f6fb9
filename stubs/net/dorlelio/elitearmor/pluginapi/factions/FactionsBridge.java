// Stand-in for the Factions bridge API, kept small: only the members this plug-in calls, written
// from their callers.
package net.dorlelio.elitearmor.pluginapi.factions;

import net.dorlelio.elitearmor.pluginapi.factions.bridge.infrastructure.struct.FactionsAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Connects to the Factions plug-in and holds the resulting API.
 */
public class FactionsBridge {

    private static FactionsAPI factionsAPI;

    /**
     * Builds a new API, registered only when a plug-in named Factions is enabled. The plug-in and
     * the three flags are accepted as callers pass them; this stand-in does not use them.
     */
    public void connect(Plugin plugin, boolean first, boolean second, boolean third) {
        factionsAPI = new FactionsAPI(Bukkit.getPluginManager().isPluginEnabled("Factions"));
    }

    /**
     * The API built by the last connect, or null before any connect.
     */
    public static FactionsAPI getFactionsAPI() {
        return factionsAPI;
    }
}
