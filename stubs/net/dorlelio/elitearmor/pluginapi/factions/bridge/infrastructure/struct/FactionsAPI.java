// Stand-in for the Factions bridge API, kept small: only the members this plug-in calls, written
// from their callers, plus setters a run or a test uses to describe factions and safe zones.
package net.dorlelio.elitearmor.pluginapi.factions.bridge.infrastructure.struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Which faction each player is in, which factions are allies and which block areas are safe zones.
 */
public class FactionsAPI {

    private final boolean registered;
    private final Map<UUID, String> factions = new HashMap<>();
    private final Set<String> allies = new HashSet<>();
    private final List<SafeZone> safeZones = new ArrayList<>();

    public FactionsAPI(boolean registered) {
        this.registered = registered;
    }

    public boolean hasRegistered() {
        return registered;
    }

    /**
     * Puts the player in the named faction; null takes the player out of any faction.
     */
    public void setFaction(Player player, String faction) {
        if (faction == null) {
            factions.remove(player.getUniqueId());
        } else {
            factions.put(player.getUniqueId(), faction);
        }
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
     * Marks every block between the two corners, both included, as safe zone. The corners must
     * be in the same world.
     */
    public void addSafeZone(Location corner, Location other) {
        safeZones.add(new SafeZone(corner.getWorld(),
                Math.min(corner.getBlockX(), other.getBlockX()), Math.max(corner.getBlockX(), other.getBlockX()),
                Math.min(corner.getBlockY(), other.getBlockY()), Math.max(corner.getBlockY(), other.getBlockY()),
                Math.min(corner.getBlockZ(), other.getBlockZ()), Math.max(corner.getBlockZ(), other.getBlockZ())));
    }

    /**
     * Marks the single block at the location as safe zone.
     */
    public void addSafeZone(Location block) {
        addSafeZone(block, block);
    }

    public boolean isSafeZone(Location location) {
        for (SafeZone zone : safeZones) {
            if (Objects.equals(zone.world, location.getWorld())
                    && location.getBlockX() >= zone.minX && location.getBlockX() <= zone.maxX
                    && location.getBlockY() >= zone.minY && location.getBlockY() <= zone.maxY
                    && location.getBlockZ() >= zone.minZ && location.getBlockZ() <= zone.maxZ) {
                return true;
            }
        }
        return false;
    }

    private static class SafeZone {
        private final World world;
        private final int minX, maxX, minY, maxY, minZ, maxZ;

        private SafeZone(World world, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
            this.world = world;
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
            this.minZ = minZ;
            this.maxZ = maxZ;
        }
    }
}
