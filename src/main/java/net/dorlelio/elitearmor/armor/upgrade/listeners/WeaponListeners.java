/*
 * Raises the damage a player deals while holding an item tagged heroic-weapon, by the percentage
 * set at Heroic.damage in the plugin config.
 */
package net.dorlelio.elitearmor.armor.upgrade.listeners;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class WeaponListeners implements Listener {

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) return;

        // The item is read from the attacking player; a projectile or mob damager has already
        // returned above, so it never gets the bonus.
        ItemStack itemStack = ((Player) event.getDamager()).getItemInHand();

        if (ItemUtils.isValid(itemStack) && ItemUtils.hasNbt(itemStack, "heroic-weapon")) {
            int damage = EliteArmor.getInstance().getConfig().getInt("Heroic.damage");
            // Float division: damage 20 gives percent 1.2, so 10 damage becomes 12.
            double percent = 1F + damage / 100F;
            double finalDamage = event.getDamage() * percent;
            // A setting of -100 or lower makes the product zero or negative, and the hit then
            // keeps its original damage.
            if (finalDamage > 0)
                event.setDamage(finalDamage);
        }
    }

}
