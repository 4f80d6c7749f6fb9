/*
 * Applies a modifier item from the cursor to a single clicked item. On a cursor swap it cancels
 * the click and runs its checks in order: stack size, registered name, not already on the item,
 * the apply-multiple setting, armor type and set rules. Only after all of them pass is one
 * modifier item spent, and a roll against its stored chance then decides whether the item is
 * changed or only the fail message is sent.
 */
package net.dorlelio.elitearmor.modifiers.listeners;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.utils.ArmorTarget;
import net.dorlelio.elitearmor.modifiers.Modifiers;
import net.dorlelio.elitearmor.modifiers.ModifiersManager;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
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

public class PlayerModifierListener implements Listener {

    @EventHandler
    public void onModifierApply(InventoryClickEvent event) {
        ItemStack inventoryItem = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();
        if (inventoryItem == null || inventoryItem.getType() == Material.AIR) return;
        if (cursorItem == null || cursorItem.getType() == Material.AIR) return;

        NBTItem cursorNbt = new NBTItem(cursorItem);
        NBTItem inventoryNbt = new NBTItem(inventoryItem);
        // The cursor item is recognised by its Modifier NBT key, whose string value names the
        // modifier.
        if (event.getAction() == InventoryAction.SWAP_WITH_CURSOR && cursorNbt.hasNBTData() && cursorNbt.hasKey("Modifier")) {
            event.setCancelled(true);
            if (inventoryItem.getAmount() > 1) {
                Message.MOD__MORE_THAN_ONE.msg(event.getWhoClicked());
                return;
            }
            String modifier = cursorNbt.getString("Modifier");
            if (!ModifiersManager.getModifiers().containsKey(modifier)) {
                Message.MOD__INVALID.msg(event.getWhoClicked());
                return;
            }
            NBTCompound nbtCompound = inventoryNbt.getCompound("modifiers");
            // A null modifiers compound means the item has no modifiers yet, so this check passes.
            if (nbtCompound != null && nbtCompound.hasKey(modifier)) {
                Message.MOD__ALREADY_APPLIED.msg(event.getWhoClicked());
                return;
            }

            // With apply-multiple false, which is also the default when the setting is missing, an
            // item carrying modifier-applied takes no further modifier.
            boolean applyMultiple = EliteArmor.getInstance().getConfig().getBoolean("Modifiers.apply-multiple", false);
            if (!applyMultiple) {
                if (inventoryNbt.hasNBTData() && inventoryNbt.hasKey("modifier-applied")) {
                    Message.MOD__MAX.msg(event.getWhoClicked());
                    return;
                }
            }

            Modifiers modifiers = ModifiersManager.getModifiers().get(modifier);
            // Each armor type string must name an ArmorTarget constant, or valueOf throws; one
            // matching target is enough.
            boolean isTarget = modifiers.getArmorTypes().stream().anyMatch(type -> ArmorTarget.valueOf(type).includes(inventoryItem));
            if (!isTarget) {
                Message.MOD__WRONG_TYPE.msg(event.getWhoClicked());
                return;
            }

            // Modifiers marked both skip the set rules entirely. Otherwise a modifier with
            // required sets needs the item's armor-value to be among them, and a modifier without
            // required sets may go only on items that have no armor-value.
            if (!modifiers.isBoth()) {
                if (!modifiers.getRequiredSets().isEmpty()) {
                    if (!inventoryNbt.hasNBTData() && !inventoryNbt.hasKey("armor-value")) {
                        Message.MOD__IS_NOT_CORRECT_SET.msg(event.getWhoClicked());
                        return;
                    }
                    String armor = inventoryNbt.getString("armor-value");
                    if (!modifiers.getRequiredSets().contains(armor)) {
                        Message.MOD__IS_NOT_CORRECT_SET.msg(event.getWhoClicked());
                        return;
                    }
                } else {
                    if (inventoryNbt.hasNBTData() && inventoryNbt.hasKey("armor-value")) {
                        Message.MOD__IS_SET.msg(event.getWhoClicked());
                        return;
                    }
                }
            }

            // The modifier item is spent here, after every check, so a failed roll still uses it
            // up while a refused apply keeps it.
            if (cursorItem.getAmount() > 1) {
                cursorItem.setAmount(cursorItem.getAmount() - 1);
            } else {
                event.setCursor(new ItemStack(Material.AIR));
            }
            int chance = cursorNbt.getInteger("Modifier-Chance");

            // rand runs from 1 to 100, so a chance of 75 succeeds on 1 through 75, three times in
            // four; 0 never succeeds and 100 or more always does.
            int rand = ThreadLocalRandom.current().nextInt(100) + 1;
            if (rand <= chance) {
                event.setCurrentItem(modifiers.apply(inventoryItem));
                Chat.msg(event.getWhoClicked(), modifiers.getApplyMessage().replace("{CHANCE}", String.valueOf(chance)));
            } else {
                Chat.msg(event.getWhoClicked(), modifiers.getFailMessage().replace("{CHANCE}", String.valueOf(chance)));
            }
            // updateInventory resends the player's inventory, so the client matches the changed
            // slot and cursor after the cancelled click.
            Player player = (Player) event.getWhoClicked();
            player.updateInventory();

        }
    }
}
