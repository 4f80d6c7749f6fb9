/*
 * Grants flight while the player has the FLY effect and takes it back when an armor set is broken
 * up. Each armor change schedules a check ten ticks later that turns flight on and records the
 * player's UUID in a shared static list. If the removed piece names a set in its armor-value tag,
 * a check one tick later grounds recorded players who no longer wear that full set. The list ties
 * the two together: only players this effect added have their flight removed.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Fly extends Effect {

    /**
     * UUIDs of players whose flight this effect turned on; only these players are grounded when a
     * set is removed.
     */
    private static List<UUID> flyingPlayers;

    public Fly(Plugin plugin) {
        super(plugin, "FLY", "Allow user to fly", "FLY");
        flyingPlayers = Lists.newArrayList();
    }

    @Override
    public void init() {
        registerEvent(ArmorEquipEvent.class, event -> {
            Player player = event.getPlayer();

            // Runs ten ticks after every equip change, including changes where nothing was taken
            // off.
            new BukkitRunnable() {
                public void run() {
                    if (hasEffect(player, getName())) {
                        if (player.getAllowFlight()) {
                            player.setFlying(true);
                        } else {
                            player.setAllowFlight(true);
                            player.setFlying(true);
                        }
                        // The contains check keeps a UUID from being recorded twice across
                        // repeated equips.
                        if (!flyingPlayers.contains(player.getUniqueId())) flyingPlayers.add(player.getUniqueId());
                    }
                }
            }.runTaskLater(EliteArmor.getInstance(), 10);

            // Only a removed piece carrying an armor-value tag can end flight; putting armor into
            // an empty slot stops here.
            if (event.getOldArmorPiece() == null || event.getOldArmorPiece().getType() == Material.AIR)
                return;

            ItemStack itemStack = event.getOldArmorPiece();

            NBTItem nbtItem = new NBTItem(itemStack);

            if (!nbtItem.hasNBTData()) return;
            if (!nbtItem.hasKey("armor-value")) return;

            String name = nbtItem.getString("armor-value");

            // Checked a tick later, once the piece has left the armor slot.
            Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {
                if (ArmorManager.getManager().getArmorController().isWearingFullSet(player, name)) return;

                if (flyingPlayers.contains(player.getUniqueId())) {
                    // allowFlight is cleared only when it is still set; otherwise the player is
                    // just brought down.
                    if (player.getAllowFlight()) {
                        player.setFlying(false);
                        player.setAllowFlight(false);
                    } else {
                        player.setFlying(false);
                    }
                    flyingPlayers.remove(player.getUniqueId());
                }
            }, 1L);
        });
    }
}
