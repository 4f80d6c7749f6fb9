/*
 * Raises a player's maximum health while they have the HEALTH effect and sets it back to 20 when
 * the set is broken up or the player leaves. Every armor change schedules a check ten ticks later
 * that sets the maximum to 20 plus the entry's amount. When the removed piece carries HEALTH and
 * names a set that is no longer fully worn, a check one tick later resets the maximum to 20.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Health extends Effect {

    public Health(Plugin plugin) {
        super(plugin, "HEALTH", "Increase the base health of a player", "HEALTH:[AMOUNT]");
    }

    @Override
    public void init() {
        registerEvent(ArmorEquipEvent.class, event -> {
            Player player = event.getPlayer();

            new BukkitRunnable() {
                public void run() {
                    if (hasEffect(player, getName())) {
                        getArguments(player, getName()).forEach(argument -> {
                            int amount = Integer.parseInt(argument[1]);
                            // The amount is added to a fixed base of 20 rather than to the current
                            // maximum, so repeated equips do not stack: HEALTH:10 gives 30 each
                            // time.
                            player.setMaxHealth(20 + amount);
                        });
                    }
                }
            }.runTaskLater(EliteArmor.getInstance(), 10);

            if (event.getOldArmorPiece() == null || event.getOldArmorPiece().getType() == Material.AIR)
                return;

            ItemStack itemStack = event.getOldArmorPiece();

            NBTItem nbtItem = new NBTItem(itemStack);

            if (!nbtItem.hasNBTData()) return;
            if (!nbtItem.hasKey("armor-value")) return;

            String name = nbtItem.getString("armor-value");

            // Only a removed piece that itself carries HEALTH resets the maximum, so taking off
            // other armor keeps the bonus.
            if (hasEffect(itemStack, getName())) {
                // Checked a tick later, once the piece has left the armor slot.
                Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {
                    if (ArmorManager.getManager().getArmorController().isWearingFullSet(player, name)) return;

                    player.setMaxHealth(20);
                }, 1L);
            }
        });
        registerEvent(PlayerQuitEvent.class, event -> {
            Player player = event.getPlayer();

            // Resets the maximum on quit; the bonus returns only when a later armor change runs
            // the delayed check again.
            player.setMaxHealth(20);
        });
    }
}
