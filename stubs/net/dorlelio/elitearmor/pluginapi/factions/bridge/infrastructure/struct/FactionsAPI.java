// Stand-in for the Factions bridge API, kept small: only the members this plug-in calls, written
// from their callers, plus setters a run or a test uses to describe factions and safe zones.
package net.dorlelio.elitearmor.pluginapi.factions.bridge.infrastructure.struct;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Which faction each player is in, which factions are allies and which blocks are safe zones.
 */
public class FactionsAPI {

    private final boolean registered;
    private final Map<UUID, String> factions = new HashMap<>();
    private final Set<String> allies = new HashSet<>();
    private final Set<String> safeZones = new HashSet<>();

    public FactionsAPI(boolean registered) {
        this.registered = registered;
    }

    public boolean hasRegistered() {
        return registered;
    }

    public void setFaction(Player player, String faction) {
        factions.put(player.getUniqueId(), faction);
    }

    /**
     * The player's faction, or null when the player is in none.
     */
    public String getFaction(Player player) {
        return factions.get(player.getUniqueId());
    }

    /**
     * Makes the two factions allies of each other.
     */
    public void setAllies(String faction, String other) {
        allies.add(faction + "\n" + other);
        allies.add(other + "\n" + faction);
    }

    public boolean isAlly(String faction, String other) {
        return allies.contains(faction + "\n" + other);
    }

    /**
     * Marks the block at the location as safe zone.
     */
    public void addSafeZone(Location location) {
        safeZones.add(block(location));
    }

    public boolean isSafeZone(Location location) {
        return safeZones.contains(block(location));
    }

    private static String block(Location location) {
        return location.getWorld().getName() + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
    }
}
