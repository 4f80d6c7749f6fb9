/*
 * Lowers damage taken by a player whose armor, held item or modifiers carry this effect. Entries
 * from all three sources fold into one multiplier, starting at 1, and one summed chance. The
 * handler then multiplies the event's damage by the multiplier, either always or, when any chance
 * was given, only if a 1..100 roll is within it.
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

public class Reduction extends Effect {

    public Reduction(Plugin plugin) {
        super(plugin,"REDUCTION", "Decrease incoming damage", "REDUCTION:[PERCENT]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, e -> {
            if (!(e.getEntity() instanceof Player))
                return;

            Player player = (Player) e.getEntity();

            ItemStack itemStack = player.getItemInHand();

            double percent = 1.0;
            double chance = 0;

            // Returns early when none of the three sources has an entry, so the parsing and debug
            // output below run only for players with at least one entry.
            if (!hasEffect(player, this.getName()) && !hasEffect(itemStack, this.getName()) && !hasModifier(player, this.getName()))
                return;

            if (hasEffect(player, this.getName())) {
                for (String[] argument : getArguments(player, this.getName())) {
                    // Part 1 is a percent, so 25 becomes 0.25. Two entries of 20 and 30 leave
                    // percent at 0.5, so 10 damage becomes 5.
                    double value = (float) Double.parseDouble(argument[1]) / 100.0F;

                    // An entry with a third part only adds its chance; the percent reduction comes
                    // only from entries without one, and stops at no damage.
                    if (argument.length > 2) {
                        double additionalChance = Double.parseDouble(argument[2]);
                        chance += additionalChance;
                    } else
                        percent = Math.max(0.0, percent - value);
                }
            }

            if (hasEffect(itemStack, this.getName())) {
                for (String[] argument : getArguments(itemStack, this.getName())) {
                    double value = (float) Double.parseDouble(argument[1]) / 100.0F;

                    if (argument.length > 2) {
                        double additionalChance = Double.parseDouble(argument[2]);
                        chance += additionalChance;
                    } else
                        percent = Math.max(0.0, percent - value);
                }
            }

            if (hasModifier(player, this.getName())) {
                for (String[] argument : getModifiers(player, this.getName())) {
                    double value = (float) Double.parseDouble(argument[1]) / 100.0F;

                    if (argument.length > 2) {
                        double additionalChance = Double.parseDouble(argument[2]);
                        chance += additionalChance;
                    } else
                        percent = Math.max(0.0, percent - value);
                }
            }

            // In debug mode every online operator gets the original damage, the multiplier and the
            // resulting damage on each handled hit, even when nothing is reduced.
            if (ArmorManager.getManager().isDebugMode()) {
                for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                    if (onlinePlayer.isOp()) {
                        Chat.msg(onlinePlayer, "Reduction", "Original Damage: " + e.getDamage(), "Set Percent: " + percent, "Final: " + (e.getDamage() * percent));
                    }
                }
            }

            // A multiplier still at 1, such as when every entry carried a chance part, leaves the
            // damage untouched.
            if (percent != 1) {
                double finalDamage = e.getDamage() * percent;

                // Chances from all entries are summed, so 30 and 20 give 50, and a sum of 100 or
                // more always reduces.
                if (chance > 0) {
                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        e.setDamage(finalDamage);
                    }
                } else
                    e.setDamage(finalDamage);

            }
        });
    }

}
