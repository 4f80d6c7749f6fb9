/*
 * Raises the experience dropped by an entity a player kills. EXP entries from the killer, the
 * killer's held item and the killer's modifiers are added to a base of 1, and the dropped
 * experience is multiplied by that sum.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Exp extends Effect {

    public Exp(Plugin plugin) {
        super(plugin, "EXP", "Increase the amount of exp you earn", "EXP:[MULTIPLIER]");
    }

    @Override
    public void init() {
        registerEvent(EntityDeathEvent.class, event -> {
            // The instanceof test also rejects a null killer, so deaths with no player killer are
            // left alone; unlike Drops, a player victim is not excluded.
            if (event.getEntity().getKiller() instanceof Player) {
                Player player = event.getEntity().getKiller();

                // A base of 1 keeps the drop unchanged when there are no entries; an entry of 1
                // and one of 2 give 4, so 5 dropped exp becomes 20.
                int multiplier = 1;

                if (hasEffect(player, getName())) {
                    for (String[] argument : getArguments(player, getName())) {
                        multiplier += Integer.parseInt(argument[1]);
                    }
                }

                ItemStack itemStack = player.getItemInHand();

                if (itemStack != null && itemStack.getType() != Material.AIR) {
                    if (hasEffect(itemStack, getName())) {
                        for (String[] argument : getArguments(itemStack, getName())) {
                            multiplier += Integer.parseInt(argument[1]);
                        }
                    }
                }

                if (hasModifier(player, getName())) {
                    for (String[] argument : getModifiers(player, getName())) {
                        multiplier += Integer.parseInt(argument[1]);
                    }
                }

                event.setDroppedExp(Math.round(event.getDroppedExp() * multiplier));
            }
        });
    }
}
