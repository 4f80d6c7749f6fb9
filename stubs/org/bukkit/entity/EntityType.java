// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, PHANTOM, ARMOR_STAND, PRIMED_TNT, SNOWBALL, ARROW, DROPPED_ITEM, FALLING_BLOCK
}
