// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** One block position of a world; the world keeps what stands there (AIR where nothing was set). */
public interface Block {

    Material getType();

    void setType(Material type);

    Location getLocation();

    BlockState getState();
}
