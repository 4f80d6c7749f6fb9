// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;

public interface Player extends HumanEntity, OfflinePlayer {

    void setOp(boolean value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    float getWalkSpeed();

    void setWalkSpeed(float value);

    int getFoodLevel();

    void setFoodLevel(int value);

    void updateInventory();

    void sendBlockChange(Location location, Material material, byte data);
}
