/*
 * Raises arrow damage dealt by a player. BOW_DAMAGE percentages from the shooter's armor, the item
 * in their hand when the arrow lands, and their modifiers are summed into one multiplier starting
 * at 1.0. If none of the three sources has the effect, the event is left alone. In debug mode
 * every online operator is sent the original damage, the multiplier and the result.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class BowDamage extends Effect {

    public BowDamage(Plugin plugin) {
        super(plugin, "BOW_DAMAGE", "Increase damage dealt by bows", "BOW_DAMAGE:[PERCENT]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (!(event.getDamager() instanceof Arrow)) {
                return;
            }

            Arrow arrow = (Arrow) event.getDamager();
            // Arrows from non-player shooters are ignored.
            if (!(arrow.getShooter() instanceof Player)) {
                return;
            }

            Player player = (Player) arrow.getShooter();
            // Example: armor 25 and held item 15 give 1.0 + 0.25 + 0.15 = 1.4, so 10 damage
            // becomes 14.
            double percent = 1.0;

            // This is whatever the shooter holds when the hit happens, read at damage time.
            ItemStack itemStack = player.getItemInHand();

            if (!(hasEffect(player, getName()) || hasEffect(itemStack, getName()) || hasModifier(player, getName()))) {
                return;
            }

            if (hasEffect(player, getName())) {
                for (String[] argument : getArguments(player, getName())) {
                    double value = Double.parseDouble(argument[1]) / 100.0;

                    percent += value;
                }
            }

            if (hasEffect(itemStack, getName())) {
                for (String[] argument : getArguments(itemStack, getName())) {
                    double value = Double.parseDouble(argument[1]) / 100.0;

                    percent += value;
                }
            }

            if (hasModifier(player, getName())) {
                for (String[] argument : getModifiers(player, getName())) {
                    double value = Double.parseDouble(argument[1]) / 100.0;

                    percent += value;
                }
            }

            // Debug output goes only to online operators and does not change the damage.
            if (ArmorManager.getManager().isDebugMode()) {
                for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                    if (onlinePlayer.isOp()) {
                        Chat.msg(onlinePlayer, "Bow Damage", "Original Damage: " + event.getDamage(), "Set Percent: " + percent, "Final: " + (event.getDamage() * percent));
                    }
                }
            }

            double finalDamage = event.getDamage() * percent;
            // Only a positive product replaces the damage; negative percents that drive it to zero
            // or below leave the original damage.
            if (finalDamage > 0) event.setDamage(finalDamage);
        });
    }
}
