/*
 * Applies an omni gem held on the cursor to a weapon or armor piece when the player swaps it onto
 * the item in a slot. Once the cursor holds a gem, the click is cancelled and the target is
 * checked. It must be a single item, carry neither omni tag nor an armor-value or weapon-value
 * tag, and be a weapon or armor type. One gem is taken from the cursor before the 1..100 roll, so
 * a failed roll still costs it. On success the configured applied lore is appended, the item is
 * tagged omni-weapon or omni-armor, and {TYPE} becomes Weapon or Armor.
 */
package net.dorlelio.elitearmor.armor.omni.listeners;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.ArmorTarget;
import net.dorlelio.elitearmor.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OmniApplyListener implements Listener {

    @EventHandler
    public void onOmniArmorApply(InventoryClickEvent event) {
        ItemStack inventoryItem = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();

        if(inventoryItem == null || inventoryItem.getType() == Material.AIR)
            return;

        if(cursorItem == null || cursorItem.getType() == Material.AIR)
            return;

        NBTItem cursorNbt = new NBTItem(cursorItem);
        NBTItem inventoryNbt = new NBTItem(inventoryItem);

        if (event.getAction() != InventoryAction.SWAP_WITH_CURSOR
                || !cursorNbt.hasNBTData()
                || !cursorNbt.hasKey("omni-gem")) return;

        // Cancelling here, before the remaining checks, means a gem swapped onto a stacked or
        // ineligible item stays on the cursor and nothing is swapped.
        event.setCancelled(true);

        if(inventoryItem.getAmount() > 1)
            return;

        int chance = cursorNbt.getInteger("omni-gem");

        if(inventoryNbt.hasNBTData() && inventoryNbt.hasKey("omni-armor")
                || inventoryNbt.hasKey("omni-weapon"))
            return;

        if(inventoryNbt.hasNBTData() && inventoryNbt.hasKey("armor-value")
                || inventoryNbt.hasKey("weapon-value"))
            return;

        if (!ArmorTarget.WEAPON.includes(inventoryItem) && !ArmorTarget.ARMOR.includes(inventoryItem))
            return;

        // Only one gem is spent, so a stack of 3 on the cursor drops to 2.
        if (cursorItem.getAmount() > 1) {
            cursorItem.setAmount(cursorItem.getAmount() - 1);
        } else
            event.setCursor(new ItemStack(Material.AIR));

        // nextInt(100) + 1 yields 1..100, so chance 50 succeeds on 50 of 100 rolls.
        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
            ItemMeta itemMeta = inventoryNbt.getItem().getItemMeta();
            List<String> lore = Lists.newArrayList();

            // Existing lore is kept, and the applied lines are added after it.
            if(itemMeta.hasLore())
                lore = itemMeta.getLore();

            for(String s : EliteArmor.getInstance().omni.getConfiguration().getStringList("Applied-Lore")) {
                lore.add(Chat.color(s));
            }

            itemMeta.setLore(lore);
            inventoryNbt.getItem().setItemMeta(itemMeta);

            HashMap<String, String> placeholders = Maps.newHashMap();

            if(ArmorTarget.WEAPON.includes(inventoryItem)) {
                inventoryNbt.setString("omni-weapon", "LoveYouSexy");
                placeholders.put("{TYPE}", "Weapon");
            } else {
                inventoryNbt.setString("omni-armor", "LoveYouSexy");
                placeholders.put("{TYPE}", "Armor");
            }

            event.setCurrentItem(ItemUtils.replaceData(inventoryNbt.getItem(), placeholders));
        }

        // Resends the inventory so the client shows the cancelled swap and any changed item.
        Player player = (Player) event.getWhoClicked();
        player.updateInventory();

    }

}
