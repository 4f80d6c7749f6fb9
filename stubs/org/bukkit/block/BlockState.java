// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.block;

public interface BlockState {

    byte getRawData();
}
