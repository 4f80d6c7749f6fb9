// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_ENDER_DRAGON_GROWL, ENTITY_WITHER_SPAWN, BLOCK_ANVIL_LAND, ENTITY_EXPERIENCE_ORB_PICKUP,
    UI_BUTTON_CLICK, BLOCK_NOTE_BLOCK_PLING, ENTITY_ITEM_BREAK, BLOCK_CHEST_OPEN
}
