/*
 * Lets a player drop a crystal extractor from the cursor onto an item to pull one of its modifiers
 * off. On a cursor swap it cancels the click and checks that the target is a single item with at
 * least one modifier. It then picks one modifier key at random, strips it from the item and gives
 * the player a new modifier item that carries the extractor's stored chance.
 */
package net.dorlelio.elitearmor.modifiers.listeners;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.modifiers.Modifiers;
import net.dorlelio.elitearmor.modifiers.ModifiersManager;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerExtractorListener implements Listener {

    @EventHandler
    public void onExtractorApply(InventoryClickEvent event) {
        ItemStack inventoryItem = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();
        // Both the clicked slot and the cursor must hold a real item; an empty slot or an empty
        // cursor leaves the click alone.
        if (inventoryItem == null || inventoryItem.getType() == Material.AIR) return;
        if (cursorItem == null || cursorItem.getType() == Material.AIR) return;

        NBTItem cursorNbt = new NBTItem(cursorItem);
        NBTItem inventoryNbt = new NBTItem(inventoryItem);

        Player player = (Player) event.getWhoClicked();
        // Only a swap with the cursor counts, and the cursor item must carry the crystal_extractor
        // NBT key; any other click passes through.
        if (event.getAction() == InventoryAction.SWAP_WITH_CURSOR && cursorNbt.hasNBTData() && cursorNbt.hasKey("crystal_extractor")) {
            event.setCancelled(true);
            if (inventoryItem.getAmount() > 1) {
                Message.MOD__MORE_THAN_ONE.msg(player);
                return;
            }

            NBTCompound nbtCompound = inventoryNbt.getCompound("modifiers");
            if (nbtCompound == null || nbtCompound.getKeys().size() <= 0) {
                Message.MOD__EXTRACTOR__NO_MODS.msg(player);
                return;
            }

            int chance = cursorNbt.getInteger("crystal_extractor");

            String[] compoundKeys = nbtCompound.getKeys().toArray(new String[0]);
            Random random = ThreadLocalRandom.current();
            // Each key is equally likely: with three modifiers on the item, nextInt(3) returns 0,
            // 1 or 2.
            String randomModifier = compoundKeys[random.nextInt(compoundKeys.length)];

            // A key on the item that is no longer registered stops here with a retry message,
            // before the extractor is spent.
            if (!ModifiersManager.getModifiers().containsKey(randomModifier)) {
                Chat.msg(player, "&c&l(!) &cAn issue has arisen, Please try to apply this item again!");
                return;
            }

            // One extractor is used up once the pick is made, so a failed pick keeps it.
            if (cursorItem.getAmount() > 1) {
                cursorItem.setAmount(cursorItem.getAmount() - 1);
            } else {
                event.setCursor(new ItemStack(Material.AIR));
            }

            Modifiers modifiers = ModifiersManager.getModifiers().get(randomModifier);

            // The clicked slot is replaced by the item that remove returns, built from the NBT
            // view of the original item.
            event.setCurrentItem(modifiers.remove(inventoryNbt.getItem()));

            // The new modifier item takes the extractor's chance, not the chance the modifier had
            // when it was applied.
            ItemUtils.give(player, ModifiersManager.getModifiers().get(randomModifier).create(chance));
            player.updateInventory();
        }
    }
}
