/*
 * Reacts to right-clicks only: a held item carrying an armor-crate tag is used up one at a time,
 * and the tag's value names the crate whose animation CrateAnimationManager plays for that player.
 */
package net.dorlelio.elitearmor.crate.listeners;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.crate.controllers.CrateAnimationManager;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Opens a crate when a player right-clicks with one in hand. One crate of the stack is
 * used up and its animation starts.
 */
public class PlayerCrateListener implements Listener {

    @EventHandler
    public void onCrateOpen(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack itemStack = player.getItemInHand();
        if (!ItemUtils.isValid(itemStack) || !ItemUtils.hasNbt(itemStack, "armor-crate")) return;

        // Cancelled before anything else so the vanilla use of the held item does not also happen.
        event.setCancelled(true);
        // Read before the stack is shrunk or replaced by air below, since the tag must still be on
        // the held item.
        String crate = new NBTItem(itemStack).getString("armor-crate");

        // A stack of 3 is written back as 2; a single crate leaves the hand empty.
        if (itemStack.getAmount() > 1) {
            itemStack.setAmount(itemStack.getAmount() - 1);
            player.setItemInHand(itemStack);
        } else {
            player.setItemInHand(new ItemStack(Material.AIR));
        }

        new CrateAnimationManager(ArmorManager.getManager(), player, crate).start();
    }
}
