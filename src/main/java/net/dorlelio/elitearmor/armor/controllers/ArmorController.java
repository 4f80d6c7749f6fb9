/*
 * Decides which armor sets a player is wearing enough pieces of, by reading the armor-value and
 * omni-armor NBT keys on the worn armor slots and comparing per-set counts with each loaded set's
 * required amount. The two full-set checks and getFullSets share one counting rule: a piece counts
 * toward the set named in its armor-value, and each omni piece adds one to the set or sets being
 * counted.
 */
package net.dorlelio.elitearmor.armor.controllers;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class ArmorController {

    private final ArmorManager armorManager;
    @Getter
    private HashMap<UUID, List<String>> armorSetApplied;

    {
        armorSetApplied = Maps.newHashMap();
    }

    /**
     * Omni pieces only raise sets that already have at least one piece, so omni pieces alone
     * return false. For example, with a requirement of 4, three pieces of one set plus one omni
     * piece give 3 + 1 = 4 and return true.
     */
    public boolean isWearingFullSet(Player player) {
        HashMap<String, Integer> armorSets = Maps.newHashMap();
        boolean isOmni = false;
        int omniAmount = 0;
        for(ItemStack itemStack : player.getInventory().getArmorContents()) {
            if(itemStack == null || itemStack.getType() == Material.AIR) {
                continue;
            }
            NBTItem nbtItem = new NBTItem(itemStack);
            // A piece of a set that is not loaded counts toward nothing.
            if(nbtItem.hasNBTData() && nbtItem.hasKey("armor-value") && armorManager.getArmorSets().containsKey(nbtItem.getString("armor-value"))) {
                String name = nbtItem.getString("armor-value");

                // A repeat piece of a set whose count so far already meets its requirement returns
                // true at once, before the omni totals are added.
                if(armorSets.containsKey(name)) {
                    if(armorManager.getArmorSets().get(name).getRequiredAmount() <= armorSets.get(name)) {
                        return true;
                    }

                    armorSets.put(name,armorSets.get(name) + 1);
                } else {
                    armorSets.put(name,1);
                }
            }
            if(nbtItem.hasKey("omni-armor")) {
                isOmni = true;
                omniAmount++;
            }
        }
        if(isOmni) {
            for(String s : armorSets.keySet()) {
                armorSets.put(s, armorSets.get(s) + omniAmount);
            }
        }

        return armorSets.keySet().stream().anyMatch(name -> armorManager.getArmorSets().get(name).getRequiredAmount() <= armorSets.get(name));
    }

    /**
     * Counts pieces of the one named set plus every omni piece, and returns false for a set name
     * that is not loaded, whatever is worn.
     */
    public boolean isWearingFullSet(Player player, String armor) {
        int amount = 0;
        for(ItemStack itemStack : player.getInventory().getArmorContents()) {
            if(itemStack == null || itemStack.getType() == Material.AIR) {
                continue;
            }
            NBTItem nbtItem = new NBTItem(itemStack);
            if(nbtItem.hasNBTData() && nbtItem.hasKey("armor-value")) {
                String name = nbtItem.getString("armor-value");
                if(name.equals(armor)) {
                    amount++;
                }
            }
            if(nbtItem.hasKey("omni-armor")) {
                amount++;
            }
        }
        return armorManager.getArmorSets().containsKey(armor) && amount >= armorManager.getArmorSets().get(armor).getRequiredAmount();
    }

    /**
     * Uses the same counting as the player-only check but without the early return, collecting
     * every set whose total with omni pieces reaches its requirement; the list is empty when none
     * does.
     */
    public List<String> getFullSets(Player player) {
        HashMap<String, Integer> armorSets = Maps.newHashMap();
        boolean isOmni = false;
        int omniAmount = 0;
        for(ItemStack itemStack : player.getInventory().getArmorContents()) {
            if(itemStack == null || itemStack.getType() == Material.AIR) {
                continue;
            }
            NBTItem nbtItem = new NBTItem(itemStack);
            if(nbtItem.hasNBTData() && nbtItem.hasKey("armor-value") && armorManager.getArmorSets().containsKey(nbtItem.getString("armor-value"))) {
                String name = nbtItem.getString("armor-value");

                if(armorSets.containsKey(name)) {
                    armorSets.put(name,armorSets.get(name) + 1);
                } else {
                    armorSets.put(name,1);
                }
            }
            if(nbtItem.hasKey("omni-armor")) {
                isOmni = true;
                omniAmount++;
            }
        }
        if(isOmni) {
            for(String s : armorSets.keySet()) {
                armorSets.put(s, armorSets.get(s) + omniAmount);
            }
        }

        return armorSets.keySet().stream().filter(name -> armorManager.getArmorSets().get(name).getRequiredAmount() <= armorSets.get(name)).collect(Collectors.toList());
    }

    /**
     * True for items carrying either NBT key, so omni pieces count as armor pieces even without a
     * set name.
     */
    public boolean isArmorPiece(ItemStack itemStack) {
        return ItemUtils.hasNbt(itemStack, "armor-value") || ItemUtils.hasNbt(itemStack, "omni-armor");
    }
}
