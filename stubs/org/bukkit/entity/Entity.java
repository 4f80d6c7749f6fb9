// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {

    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    /** Entities within the box around this one, this one left out. */
    List<Entity> getNearbyEntities(double x, double y, double z);

    EntityType getType();

    void remove();
}
