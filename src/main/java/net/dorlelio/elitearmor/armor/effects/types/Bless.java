/*
 * Keeps a static list of UUIDs for players whose gear carries the BLESS effect, and a repeating
 * task started by runTasks strips a fixed set of negative potion effects from each listed online
 * player. Equip events add the player half a second later, once hasEffect is checked against the
 * new gear. Taking off an armor-value tagged piece drops the player one tick later if they no
 * longer wear that full set, and quitting drops them too. The event handlers and the timer share
 * the one list.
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
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Bless extends Effect {

    public Bless(Plugin plugin) {
        super(plugin, "BLESS", "Remove all negative effect", "BLESS");
    }

    /**
     * Shared by the equip and quit handlers and the timer; each add is guarded by contains, so a
     * UUID appears at most once.
     */
    private static List<UUID> players = Lists.newArrayList();
    /**
     * The types the timer removes every 60 ticks; the array is public and mutable, so changing it
     * changes what is stripped.
     */
    public static PotionEffectType[] potionEffects = {
        PotionEffectType.BLINDNESS,
        PotionEffectType.CONFUSION,
        PotionEffectType.HARM,
        PotionEffectType.HUNGER,
        PotionEffectType.SLOW,
        PotionEffectType.SLOW_DIGGING
    };

    @Override
    public void init() {
        registerEvent(ArmorEquipEvent.class, event -> {
            Player player = event.getPlayer();
            // Delayed 10 ticks (half a second) so hasEffect is checked against the worn armor
            // after the equip.
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (hasEffect(player, getName()) && !players.contains(player.getUniqueId())) {
                        players.add(player.getUniqueId());
                    }
                }
            }.runTaskLater(EliteArmor.getInstance(), 10L);

            // Only a real old piece (not null or air) with an armor-value tag can end membership;
            // the tag's string names the set checked below.
            if (event.getOldArmorPiece() != null && event.getOldArmorPiece().getType() != Material.AIR) {
                ItemStack itemStack = event.getOldArmorPiece();

                NBTItem nbtItem = new NBTItem(itemStack);
                if (nbtItem.hasNBTData() && nbtItem.hasKey("armor-value")) {
                    String name = nbtItem.getString("armor-value");

                    // Checked a tick later, once the piece has left the armor slot.
                    Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {
                        // Removal depends on still wearing the full set named by the removed
                        // piece, not on hasEffect.
                        if (!ArmorManager.getManager().getArmorController().isWearingFullSet(player, name)) {
                            if (players.contains(player.getUniqueId())) {
                                players.remove(player.getUniqueId());
                            }
                        }
                    }, 1L);
                }
            }
        });

        registerEvent(PlayerQuitEvent.class, event -> {
            if (players.contains(event.getPlayer().getUniqueId())) {
                players.remove(event.getPlayer().getUniqueId());
            }
        });
    }

    /**
     * Starts a repeating task: first run after 20 ticks, then every 60 ticks (3 seconds). Each
     * call starts a separate timer.
     */
    public static void runTasks() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (players.isEmpty()) {
                    return;
                }

                for (UUID uuid : players) {
                    Player player = Bukkit.getPlayer(uuid);
                    // A UUID with no matching player is skipped but left in the list; the quit
                    // handler is what removes departing players.
                    if (player == null) {
                        continue;
                    }

                    if (!player.isOnline()) {
                        players.remove(player.getUniqueId());
                        continue;
                    }

                    // Checks every listed type and removes only those the player currently has.
                    for (PotionEffectType effect : potionEffects) {
                        if (player.hasPotionEffect(effect)) {
                            player.removePotionEffect(effect);
                        }
                    }
                }
            }
        }.runTaskTimer(EliteArmor.getInstance(), 20L, 60L);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers are seen by the timer.
     */
    public static List<UUID> getPlayers() {
        return players;
    }
}
