package net.dorlelio.elitearmor.utils;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Named cooldowns per player, kept as the time each one ends.
 */
public class Cooldowns {

    private static final HashMap<UUID, HashMap<String, Long>> cooldowns = Maps.newHashMap();

    /**
     * Milliseconds left on the player's cooldown of that name, 0 when none is running.
     */
    public static long getCooldown(Player player, String key) {
        HashMap<String, Long> playerCooldowns = cooldowns.get(player.getUniqueId());
        if (playerCooldowns == null || !playerCooldowns.containsKey(key)) return 0;

        return Math.max(0, playerCooldowns.get(key) - System.currentTimeMillis());
    }

    /**
     * Starts a cooldown of the given seconds. False, and nothing changes, while one of that name
     * is still running.
     */
    public static boolean tryCooldown(Player player, String key, long seconds) {
        if (getCooldown(player, key) > 0) return false;

        cooldowns.computeIfAbsent(player.getUniqueId(), uuid -> Maps.newHashMap())
                .put(key, System.currentTimeMillis() + seconds * 1000);
        return true;
    }
}
