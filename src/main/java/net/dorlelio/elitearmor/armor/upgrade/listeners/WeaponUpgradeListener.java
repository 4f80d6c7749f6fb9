/*
 * Applies a set upgrade item to a weapon of the same set. It mirrors the armor path but reads
 * weapon-value and sends a message only when the weapon is already heroic. A stacked target or a
 * set mismatch cancels the swap silently, so the upgrade stays on the cursor.
 */
package net.dorlelio.elitearmor.armor.upgrade.listeners;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class WeaponUpgradeListener implements Listener {

    @SuppressWarnings("Duplicates")
    @EventHandler
    public void onUpgradeWeaponApply(InventoryClickEvent event) {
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
                || !cursorNbt.hasKey("upgrade-name"))
            return;

        // Only weapons carrying weapon-value are handled here, and any other click is left
        // uncancelled.
        if (!inventoryNbt.hasNBTData()
                || !inventoryNbt.hasKey("weapon-value"))
            return;

        event.setCancelled(true);

        if(inventoryItem.getAmount() > 1) {
            return;
        }

        if(isHeroic(inventoryItem)) {
            Message.UPGRADE__ALREADY_HEROIC.msg(event.getWhoClicked());
            return;
        }

        String upgrade = cursorNbt.getString("upgrade-name");
        int chance = cursorNbt.getInteger("upgrade-chance");

        String set = inventoryNbt.getString("weapon-value");

        // On a mismatch both items stay where they were, with no message and no upgrade spent.
        if (!set.equals(upgrade)) {
            return;
        }

        // One upgrade is spent before the roll, whether or not the roll succeeds.
        if (cursorItem.getAmount() > 1) {
            cursorItem.setAmount(cursorItem.getAmount() - 1);
        } else
            event.setCursor(new ItemStack(Material.AIR));

        // A chance of 40 converts the weapon on 40 of 100 draws, and a failure leaves it unchanged
        // with no message.
        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
            event.setCurrentItem(ArmorManager.getManager().getHeroicManager().convert(inventoryItem, set));
        }

        Player player = (Player) event.getWhoClicked();
        player.updateInventory();

    }

    /**
     * Either heroic tag blocks a second upgrade.
     */
    private boolean isHeroic(ItemStack itemStack) {

        if(itemStack == null || itemStack.getType() == Material.AIR)
            return false;

        NBTItem nbtItem = new NBTItem(itemStack);

        return nbtItem.hasKey("heroic-armor") || nbtItem.hasKey("heroic-weapon");
    }

}
