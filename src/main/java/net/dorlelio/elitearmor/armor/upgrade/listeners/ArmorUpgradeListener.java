/*
 * Turns gear into heroic gear through two click handlers on the same swap-with-cursor action. The
 * first takes an item tagged upgrade-name and applies it only to a set piece whose armor-value
 * names the same set. The second takes an item tagged heroic-armor-upgrade and applies it only to
 * pieces that are not set pieces. Each handler cancels the click once the cursor item qualifies
 * and reports refusals through Message. It spends one cursor item only after every check passes,
 * and on a 1..100 roll at or below the stored chance it puts the converted item in the slot.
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

public class ArmorUpgradeListener implements Listener {

    @EventHandler
    public void onUpgradeArmorApply(InventoryClickEvent event) {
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

        // For anything other than an armor set piece, the click is not cancelled here, so the swap
        // goes ahead unless another handler cancels it.
        if (!inventoryNbt.hasNBTData()
                || !inventoryNbt.hasKey("armor-value"))
            return;

        event.setCancelled(true);

        if(inventoryItem.getAmount() > 1) {
            Message.UPGRADE__MORE_THAN_ONE.msg(event.getWhoClicked());
            return;
        }

        if(isHeroic(inventoryItem)) {
            Message.UPGRADE__ALREADY_HEROIC.msg(event.getWhoClicked());
            return;
        }

        String upgrade = cursorNbt.getString("upgrade-name");
        int chance = cursorNbt.getInteger("upgrade-chance");

        String set = inventoryNbt.getString("armor-value");

        // An upgrade fits only its own set, so one tagged for a different set than the piece's
        // armor-value is refused and not spent.
        if (!set.equals(upgrade)) {
            Message.UPGRADE__NOT_CORRECT_ARMOR.msg(event.getWhoClicked());
            return;
        }
        
        // The upgrade is consumed before the roll, so a failed roll still uses it up.
        if (cursorItem.getAmount() > 1) {
            cursorItem.setAmount(cursorItem.getAmount() - 1);
        } else
            event.setCursor(new ItemStack(Material.AIR));

        // nextInt(100) + 1 yields 1..100, so chance 60 succeeds on 60 of 100 rolls.
        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
            event.setCurrentItem(ArmorManager.getManager().getHeroicManager().convert(inventoryItem, set));
            Message.UPGRADE__APPLIED.msg(event.getWhoClicked());
        } else {
            Message.UPGRADE__FAILED.msg(event.getWhoClicked());
        }

        Player player = (Player) event.getWhoClicked();
        player.updateInventory();

    }

    @EventHandler
    public void onHeroicUpgradeApply(InventoryClickEvent event) {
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
                || !cursorNbt.hasKey("heroic-armor-upgrade"))
            return;

        event.setCancelled(true);

        // Set pieces take the set-specific upgrade instead, so this upgrade refuses them.
        if (inventoryNbt.hasNBTData() && inventoryNbt.hasKey("armor-value")) {
            Message.UPGRADE__HEROIC__IS_SET_PIECE.msg(event.getWhoClicked());
            return;
        }

        if(isHeroic(inventoryItem)) {
            Message.UPGRADE__ALREADY_HEROIC.msg(event.getWhoClicked());
            return;
        }

        if(inventoryItem.getAmount() > 1) {
            Message.UPGRADE__MORE_THAN_ONE.msg(event.getWhoClicked());
            return;
        }

        // Here the tag value is the chance itself; set upgrades keep the chance separately under
        // upgrade-chance.
        int chance = cursorNbt.getInteger("heroic-armor-upgrade");

        if (cursorItem.getAmount() > 1) {
            cursorItem.setAmount(cursorItem.getAmount() - 1);
        } else
            event.setCursor(new ItemStack(Material.AIR));

        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
            // Converted without a set name, unlike the set upgrade path.
            event.setCurrentItem(ArmorManager.getManager().getHeroicManager().convert(inventoryItem));
            Message.UPGRADE__APPLIED.msg(event.getWhoClicked());
        } else {
            Message.UPGRADE__FAILED.msg(event.getWhoClicked());
        }

        Player player = (Player) event.getWhoClicked();
        player.updateInventory();

    }

    /**
     * Same test as ArmorListeners.isHeroic: either heroic tag marks the item.
     */
    private boolean isHeroic(ItemStack itemStack) {

        if(itemStack == null || itemStack.getType() == Material.AIR)
            return false;

        NBTItem nbtItem = new NBTItem(itemStack);

        return nbtItem.hasKey("heroic-armor") || nbtItem.hasKey("heroic-weapon");
    }

}
