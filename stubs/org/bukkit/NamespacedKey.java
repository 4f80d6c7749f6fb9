// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase();
        this.key = key.toLowerCase();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
