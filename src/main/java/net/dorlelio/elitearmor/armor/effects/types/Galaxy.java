/*
 * Cycles the colour of worn leather armor through a rainbow for players who have the GALAXY
 * effect. An armor change adds the player to a shared static list ten ticks later. When a removed
 * piece names a set that is no longer fully worn, the player is removed a tick later; quitting or
 * dying also removes them. A repeating task advances one shared RGB colour each tick and writes it
 * onto every leather piece worn by each listed online player, so all of them show the same colour
 * at once.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Galaxy extends Effect {

    /**
     * UUIDs of players whose leather armor is recoloured. The equip, quit and death handlers and
     * the repeating task all share it, and getGalaxyPlayers exposes it.
     */
    private static List<UUID> galaxyPlayers = Lists.newArrayList();

    public Galaxy(Plugin plugin) {
        super(plugin, "GALAXY", "Rainbow Armor?!? (Leather Armor ONLY)", "GALAXY");
    }

    @Override
    public void init() {
        registerEvent(ArmorEquipEvent.class, event -> {
            Player player = event.getPlayer();

            new BukkitRunnable() {
                public void run() {
                    // The contains check keeps a player from being listed twice, which would
                    // recolour them twice per tick.
                    if (hasEffect(player, getName()) && !galaxyPlayers.contains(player.getUniqueId())) {
                        galaxyPlayers.add(player.getUniqueId());
                    }
                }
            }.runTaskLater(EliteArmor.getInstance(), 10);

            // Only a removed piece with an armor-value tag can take the player off the list; other
            // changes end here.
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

                galaxyPlayers.remove(player.getUniqueId());
            }, 1L);
        });
        registerEvent(PlayerQuitEvent.class, event -> {
            if (galaxyPlayers.contains(event.getPlayer().getUniqueId())) {
                galaxyPlayers.remove(event.getPlayer().getUniqueId());
            }
        });
        registerEvent(EntityDeathEvent.class, event -> {
            // The death event fires for any entity, but only UUIDs of players seen in equip events
            // are listed, so other deaths find nothing to remove.
            if (galaxyPlayers.contains(event.getEntity().getUniqueId())) {
                galaxyPlayers.remove(event.getEntity().getUniqueId());
            }
        });

        // Starts after 20 ticks, then steps the colour once every tick on the main thread, where
        // the list and the inventories are changed too.
        registerTask(new BukkitRunnable() {

            // Red, green and blue, starting at pure red. The array belongs to the task object, so
            // the colour carries over between ticks and is shared by every listed player.
            int[] colors = {255, 0, 0};

            @Override
            public void run() {
                if (galaxyPlayers == null || galaxyPlayers.isEmpty()) {
                    return;
                }

                // Step the RGB colour one unit along the rainbow cycle each tick
                if (colors[0] == 255 && colors[1] < 255 && colors[2] == 0) {
                    colors[1] = colors[1] + 1;
                }

                // The six phases run red, yellow, green, cyan, blue, magenta and back to red, 255
                // steps each. The tests are not exclusive, so two can run in one tick at a corner:
                // (255,254,0) becomes (255,255,0) above and then (254,255,0) here.
                if (colors[0] > 0 && colors[1] == 255 && colors[2] == 0) {
                    colors[0] = colors[0] - 1;
                }

                if (colors[0] == 0 && colors[1] == 255 && colors[2] < 255) {
                    colors[2] = colors[2] + 1;
                }

                if (colors[0] == 0 && colors[1] > 0 && colors[2] == 255) {
                    colors[1] = colors[1] - 1;
                }

                if (colors[0] < 255 && colors[1] == 0 && colors[2] == 255) {
                    colors[0] = colors[0] + 1;
                }

                if (colors[0] == 255 && colors[1] == 0 && colors[2] > 0) {
                    colors[2] = colors[2] - 1;
                }

                // An explicit iterator lets offline players be removed while the list is walked;
                // removing through the list inside a for-each loop would throw
                // ConcurrentModificationException.
                Iterator<UUID> iterator = galaxyPlayers.iterator();

                while(iterator.hasNext()) {
                    UUID uuid = iterator.next();

                    if (!Bukkit.getOfflinePlayer(uuid).isOnline()) {
                        iterator.remove();
                        continue;
                    }

                    Player player = Bukkit.getPlayer(uuid);

                    // A null player is skipped but stays on the list, unlike an offline one, which
                    // is removed.
                    if (player == null) {
                        continue;
                    }

                    // Only materials whose name contains an underscore are split. The part before
                    // the first underscore must be LEATHER, so LEATHER_CHESTPLATE is recoloured
                    // and IRON_CHESTPLATE is not.
                    Arrays.stream(player.getInventory().getArmorContents()).filter(armorContent -> ItemUtils.isValid(armorContent) && armorContent.getType().toString().contains("_")).forEach(armorContent -> {
                        String[] materialType = armorContent.getType().toString().split("_");
                        if (materialType[0].equalsIgnoreCase("LEATHER")) {
                            LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) armorContent.getItemMeta();
                            leatherArmorMeta.setColor(Color.fromRGB(colors[0], colors[1], colors[2]));
                            armorContent.setItemMeta(leatherArmorMeta);
                        }
                    });
                }
            }
        }.runTaskTimer(getPlugin(), 20, 1));
    }

    /**
     * Returns the shared list itself, so callers see and can change the same entries the task
     * walks.
     */
    public static List<UUID> getGalaxyPlayers() {
        return galaxyPlayers;
    }
}
