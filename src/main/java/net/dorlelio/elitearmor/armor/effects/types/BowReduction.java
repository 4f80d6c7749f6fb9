/*
 * Lowers damage taken by a player from any arrow, whoever shot it. BOW_REDUCTION percentages from
 * the victim's armor, held item and modifiers are each subtracted from a multiplier that starts at
 * 1.0 and is clamped at zero. If none of the three sources has the effect, nothing changes. In
 * debug mode online operators are sent the original damage, the multiplier and the result.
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

public class BowReduction extends Effect {

    public BowReduction(Plugin plugin) {
        super(plugin, "BOW_REDUCTION", "Decrease damage dealt by bows", "BOW_REDUCTION:[PERCENT]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getDamager() instanceof Arrow && event.getEntity() instanceof Player) {
                Player player = (Player) event.getEntity();

                ItemStack itemStack = player.getItemInHand();

                // Example: reductions 30 and 50 give 1.0 − 0.3 − 0.5 = 0.2, so 10 damage becomes
                // 2; reductions 60 then 70 give 0.4, then 0.4 − 0.7 < 0 clamps to 0.
                double percent = 1.0;

                if (!(hasEffect(player, getName()) || hasEffect(itemStack, getName()) || hasModifier(player, getName()))) {
                    return;
                }

                if (hasEffect(player, getName())) {
                    for (String[] argument : getArguments(player, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        // Clamps instead of subtracting, so the multiplier never goes below zero
                        // and damage never turns into healing.
                        if (percent - value < 0.0) {
                            percent = 0.0;
                        } else {
                            percent -= value;
                        }
                    }
                }

                // The held item is the victim's, so a reduction item works while held, not only
                // when worn.
                if (hasEffect(itemStack, getName())) {
                    for (String[] argument : getArguments(itemStack, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        if (percent - value < 0.0) {
                            percent = 0.0;
                        } else {
                            percent -= value;
                        }
                    }
                }

                // Modifier reductions are applied last, continuing from whatever the armor and
                // item left.
                if (hasModifier(player, getName())) {
                    for (String[] argument : getModifiers(player, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        if (percent - value < 0.0) {
                            percent = 0.0;
                        } else {
                            percent -= value;
                        }
                    }
                }

                // Debug output goes only to online operators and does not change the damage.
                if (ArmorManager.getManager().isDebugMode()) {
                    for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                        if (onlinePlayer.isOp()) {
                            Chat.msg(onlinePlayer, "Bow Reduction", "Original Damage: " + event.getDamage(), "Set Percent: " + percent, "Final: " + (event.getDamage() * percent));
                        }
                    }
                }

                double finalDamage = event.getDamage() * percent;
                // A product of 0, e.g. from reductions adding to 100 or more, leaves no damage.
                if (finalDamage >= 0) event.setDamage(finalDamage);
            }
        });
    }
}
