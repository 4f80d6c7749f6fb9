// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

public enum Particle {
    FLAME, HEART, REDSTONE, CRIT, SPELL_WITCH, PORTAL, CLOUD, VILLAGER_HAPPY, END_ROD, NOTE, LAVA, SNOWBALL
}
