/*
 * Gives heroic gear its effects. A player wearing at least one piece tagged heroic-armor or
 * heroic-weapon takes a configured percentage less damage. A heroic item that is about to lose
 * durability has a configured chance to skip the loss.
 */
package net.dorlelio.elitearmor.armor.upgrade.listeners;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorListeners implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        // One heroic piece is enough, and the reduction does not grow with more pieces.
        if (isWearingHeroic((Player) event.getEntity())) {
            int reduction = EliteArmor.getInstance().getConfig().getInt("Heroic.reduction");
            // With a reduction of 25, percent is 1 - 0.25 = 0.75, so 8 damage becomes 6.
            double percent = 1F - reduction/ 100F;
            double finalDamage = event.getDamage() * percent;
            // A reduction of 100 or more leaves no damage.
            event.setDamage(Math.max(finalDamage, 0));
        }

    }

    @EventHandler
    public void onDurabilityDamage(PlayerItemDamageEvent event) {
        if (isHeroic(event.getItem())) {
            int chance = EliteArmor.getInstance().getConfig().getInt("Heroic.durability");
            // nextInt(100) + 1 yields 1..100, so durability 30 cancels the wear on 30 of 100 uses.
            if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance)
                event.setCancelled(true);
        }
    }

    public boolean isWearingHeroic(Player player) {
        for (ItemStack itemStack : player.getInventory().getArmorContents()) {
            if (isHeroic(itemStack)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHeroic(ItemStack itemStack) {

        // Empty armor slots can be null or air, and both count as not heroic.
        if(itemStack == null || itemStack.getType() == Material.AIR)
            return false;

        NBTItem nbtItem = new NBTItem(itemStack);

        return nbtItem.hasKey("heroic-armor") || nbtItem.hasKey("heroic-weapon");
    }

}
