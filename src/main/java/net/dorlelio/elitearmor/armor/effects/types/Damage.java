/*
 * Raises a player's direct-hit damage by summing DAMAGE percentages from their armor, held item
 * and modifiers into one multiplier starting at 1.0. Optional chance values from those same
 * entries are summed too; a nonzero total gates the whole boost behind a single 1..100 roll, and a
 * zero total applies it unconditionally. If no source has the effect, nothing changes.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Damage extends Effect {

    public Damage(Plugin plugin) {
        super(plugin, "DAMAGE", "Increase damage by percent", "DAMAGE:[PERCENT]:(CHANCE)");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getDamager() instanceof Player) {
                Player player = (Player) event.getDamager();

                ItemStack itemStack = player.getItemInHand();

                double percent = 1.0;
                // Total chance across all entries; staying 0.0 means no entry gave a chance.
                double chance = 0.0;

                if (!(hasEffect(player, getName()) || hasEffect(itemStack, getName()) || hasModifier(player, getName()))) {
                    return;
                }

                if (hasEffect(player, getName())) {
                    for (String[] argument : getArguments(player, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        // The chance is optional per entry; entries without one add their percent
                        // but nothing to the chance.
                        if (argument.length > 2) {
                            double additionalChance = Double.parseDouble(argument[2]);

                            chance += additionalChance;
                        }

                        percent += value;
                    }
                }

                if (hasEffect(itemStack, getName())) {
                    for (String[] argument : getArguments(itemStack, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        if (argument.length > 2) {
                            double additionalChance = Double.parseDouble(argument[2]);

                            chance += additionalChance;
                        }

                        percent += value;
                    }
                }

                if (hasModifier(player, getName())) {
                    for (String[] argument : getModifiers(player, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        if (argument.length > 2) {
                            double additionalChance = Double.parseDouble(argument[2]);

                            chance += additionalChance;
                        }

                        percent += value;
                    }
                }

                // The debug "Final" is the boosted value even if the chance roll then fails.
                if (ArmorManager.getManager().isDebugMode()) {
                    for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                        if (onlinePlayer.isOp()) {
                            Chat.msg(onlinePlayer, "Damage", "Original Damage: " + event.getDamage(), "Set Percent: " + percent, "Final: " + (event.getDamage() * percent));
                        }
                    }
                }

                double finalDamage = event.getDamage() * percent;
                // Only a positive product is applied; otherwise the original damage stands.
                if (finalDamage > 0) {
                    if (chance > 0) {
                        // Example: entries 20 with chance 30 and 10 with chance 25 give a
                        // multiplier of 1.3 and a chance of 55, so rolls of 1 to 55 apply 1.3×
                        // damage and higher rolls leave it unchanged. A total of 100 or more
                        // always applies.
                        if ((ThreadLocalRandom.current().nextInt(100) + 1) <= chance) {
                            event.setDamage(finalDamage);
                        }
                    } else {
                        event.setDamage(finalDamage);
                    }
                }
            }
        });
    }
}
