// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    boolean isOnline();

    String getName();

    UUID getUniqueId();
}
