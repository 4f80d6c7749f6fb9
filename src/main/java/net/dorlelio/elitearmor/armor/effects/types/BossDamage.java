/*
 * Scales the damage of a player's direct hit on an active EliteBosses boss. Percentages from
 * BOSS_DAMAGE entries whose boss-name argument matches that boss's name (ignoring case) are summed
 * into one multiplier starting at 1.0. Armor, held item and modifier entries all add to it, and
 * other targets are left unchanged.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitebosses.EliteBossesAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class BossDamage extends Effect {
    public BossDamage(Plugin plugin) {
        super(plugin, "BOSS_DAMAGE", "Increase damage dealt to bosses (EliteBosses)", "BOSS_DAMAGE:[PERCENT]:[BOSS-NAME]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getDamager() instanceof Player) {
                Player player = (Player) event.getDamager();

                // The active-boss map is keyed by entity UUID; hitting anything that isn't a boss
                // changes nothing.
                if (!EliteBossesAPI.getAPI().getActiveBosses().containsKey(event.getEntity().getUniqueId())) {
                    return;
                }

                // Multiplier = 1.0 plus each matching percent / 100. For example, entries 20 and
                // 30 for the boss being hit give 1.5, so 10 damage becomes 15; entries naming
                // other bosses add nothing.
                double percent = 1.0;

                if (hasEffect(player, getName())) {
                    for (String[] argument : getArguments(player, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        // argument[2] is the boss name and argument[1] the percent.
                        if (EliteBossesAPI.getAPI().getActiveBosses().get(event.getEntity().getUniqueId()).getName().equalsIgnoreCase(argument[2])) {
                            percent += value;
                        }
                    }
                }

                final ItemStack itemStack = player.getItemInHand();

                if (itemStack != null && itemStack.getType() != Material.AIR) {
                    if (hasEffect(itemStack, getName())) {
                        for (String[] argument : getArguments(itemStack, getName())) {
                            double value = Double.parseDouble(argument[1]) / 100.0;

                            if (EliteBossesAPI.getAPI().getActiveBosses().get(event.getEntity().getUniqueId()).getName().equalsIgnoreCase(argument[2])) {
                                percent += value;
                            }
                        }
                    }
                }

                if (hasModifier(player, getName())) {
                    for (String[] argument : getModifiers(player, getName())) {
                        double value = Double.parseDouble(argument[1]) / 100.0;

                        if (EliteBossesAPI.getAPI().getActiveBosses().get(event.getEntity().getUniqueId()).getName().equalsIgnoreCase(argument[2])) {
                            percent += value;
                        }
                    }
                }

                double finalDamage = event.getDamage() * percent;
                // Only a positive product is applied; a zero or negative multiplier leaves the
                // original damage.
                if (finalDamage > 0) event.setDamage(finalDamage);
            }
        });

    }
}
