package net.dorlelio.elitearmor.utils.factions;

import lombok.RequiredArgsConstructor;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.pluginapi.factions.bridge.infrastructure.struct.FactionsAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Answers the Factions questions the effects ask, through the plugin's Factions API.
 */
@RequiredArgsConstructor
public class FactionsHook {

    private final EliteArmor plugin;

    public boolean isSafeZone(Location location) {
        return plugin.getFactionsAPI().isSafeZone(location);
    }

    /**
     * True when both players are in the same faction or in allied factions. A player in no
     * faction is friendly to nobody.
     */
    public boolean isFriendly(Player player, Player other) {
        FactionsAPI factionsAPI = plugin.getFactionsAPI();
        String faction = factionsAPI.getFaction(player);
        String otherFaction = factionsAPI.getFaction(other);

        if (faction == null || otherFaction == null) return false;

        return faction.equals(otherFaction) || factionsAPI.isAlly(faction, otherFaction);
    }
}
