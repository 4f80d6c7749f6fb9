/*
 * Keeps the controller's per-player list of applied armor sets in step with what the player wears.
 * Equip and join checks run after a delay, find every full set worn and add each set not yet
 * listed, showing its apply message; only the equip path also plays the apply sound. A removal
 * check one tick later drops every listed set that is no longer fully worn, firing a
 * SetRemoveEvent and sending the remove message and sound. A message that reads none, in any case,
 * is not sent.
 */
package net.dorlelio.elitearmor.armor.listeners;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.controllers.ArmorController;
import net.dorlelio.elitearmor.armor.events.SetRemoveEvent;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

@AllArgsConstructor
public class PlayerArmorListener implements Listener {

    /**
     * Lombok's AllArgsConstructor takes these three in field order: plugin, manager, controller.
     */
    private final EliteArmor plugin;
    private final ArmorManager armorManager;
    private final ArmorController armorController;

    @EventHandler
    public void onArmorEquip(final ArmorEquipEvent event) {
        final Player player = event.getPlayer();

        // Waits 5 ticks before checking, longer than the one tick onArmorRemove waits on the same
        // event.
        Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
            if(armorController.isWearingFullSet(player)) {
                final List<String> sets = armorController.getFullSets(player);

                // The list is created on the first full set, and later sets append to it.
                if(!armorController.getArmorSetApplied().containsKey(player.getUniqueId())) {
                    armorController.getArmorSetApplied().put(player.getUniqueId(), Lists.newArrayList());
                }

                sets.forEach(set -> {
                    // Only sets not already listed are announced, so swapping a piece within a set
                    // that stays full sends nothing.
                    if(!armorController.getArmorSetApplied().get(player.getUniqueId()).contains(set)) {
                        if(!armorManager.getArmorSets().get(set).getApplyMessage().equalsIgnoreCase("none")) {
                            Chat.msg(player, armorManager.getArmorSets().get(set).getApplyMessage());
                        }

                        if (armorManager.getArmorSets().get(set).getApplySound() != null) {
                            armorManager.getArmorSets().get(set).getApplySound().playSound(player);
                        }

                        // Recording the set stops a second announcement, and it is the list that
                        // onArmorRemove later walks.
                        armorController.getArmorSetApplied().get(player.getUniqueId()).add(set);
                    }
                });
            }
        }, 5L);
    }

    /**
     * This handler gets the same ArmorEquipEvent as onArmorEquip; its check waits one tick, so the
     * piece taken off has left the armor slot.
     */
    @EventHandler
    public void onArmorRemove(final ArmorEquipEvent event) {
        final Player player = event.getPlayer();

        // Runs only when a real piece came off.
        if(!ItemUtils.isValid(event.getOldArmorPiece())) return;
        if(!armorController.getArmorSetApplied().containsKey(player.getUniqueId())) return;
        if(armorController.getArmorSetApplied().get(player.getUniqueId()) == null) return;

        Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
            // The sets to drop are collected into a new list first, so removing them from the
            // applied list below does not change the list being streamed.
            final List<String> list = armorController.getArmorSetApplied().get(player.getUniqueId()).stream().filter(s -> !armorController.isWearingFullSet(player, s)).filter(s -> armorController.getArmorSetApplied().get(player.getUniqueId()).contains(s)).collect(Collectors.toList());

            list.forEach(s -> {
                final SetRemoveEvent removeEvent = new SetRemoveEvent(player, s);
                // Other listeners get the event before the message and sound are sent.
                Bukkit.getPluginManager().callEvent(removeEvent);

                if(!armorManager.getArmorSets().get(s).getRemoveMessage().equalsIgnoreCase("none")) {
                    Chat.msg(player, armorManager.getArmorSets().get(s).getRemoveMessage());
                }

                if (armorManager.getArmorSets().get(s).getRemoveSound() != null) {
                    armorManager.getArmorSets().get(s).getRemoveSound().playSound(player);
                }

                // Removing the set lets a later equip announce it again once it is full.
                armorController.getArmorSetApplied().get(player.getUniqueId()).remove(s);
            });
        }, 1L);
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();

        // Waits 10 ticks after joining before checking.
        Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
            if(armorController.isWearingFullSet(player)) {
                final List<String> sets = armorController.getFullSets(player);

                if(!armorController.getArmorSetApplied().containsKey(player.getUniqueId())) {
                    armorController.getArmorSetApplied().put(player.getUniqueId(), Lists.newArrayList());
                }

                // This is the same add step as in onArmorEquip, but no apply sound is played.
                sets.forEach(set -> {
                    if(!armorController.getArmorSetApplied().get(player.getUniqueId()).contains(set)) {
                        if(!armorManager.getArmorSets().get(set).getApplyMessage().equalsIgnoreCase("none")) {
                            Chat.msg(player, armorManager.getArmorSets().get(set).getApplyMessage());
                        }

                        armorController.getArmorSetApplied().get(player.getUniqueId()).add(set);
                    }
                });
            }
        }, 10L);
    }

}
