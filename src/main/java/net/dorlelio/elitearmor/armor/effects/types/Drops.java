/*
 * Multiplies the stack sizes of a killed mob's drops when a player did the killing. DROPS entries
 * from the killer, the killer's held item and the killer's modifiers are summed into one
 * multiplier, which is applied to every stack in the event's drop list.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Drops extends Effect {

    public Drops(Plugin plugin) {
        super(plugin, "DROPS", "Increase the amount of drops when you kill an entity", "DROPS:[MULTIPLIER]");
    }

    @Override
    public void init() {
        registerEvent(EntityDeathEvent.class, event -> {
            // Players and armor stands are excluded, and so are deaths with no killing player,
            // since the killer is needed to look up the effect.
            if (event.getEntity() instanceof Player) return;
            if (event.getEntity() instanceof ArmorStand) return;
            if (event.getEntity().getKiller() == null) return;

            Player player = event.getEntity().getKiller();

            // Starts at 1 so the entries add extra copies: entries of 2 and 1 give 4, turning a
            // drop of 3 into 12. With no entries every amount stays the same.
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

            for (ItemStack drop : event.getDrops()) {
                drop.setAmount(drop.getAmount() * multiplier);
            }
        });
    }
}
