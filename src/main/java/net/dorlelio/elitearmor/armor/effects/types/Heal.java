/*
 * Heals a player at a chance when an entity damages them. Entries are read from three sources: the
 * player, the held item and the player's modifiers. Unlike Dodge, every entry in every source
 * rolls on its own, so several heals can land from one hit. Each successful roll adds a random
 * whole amount between MIN and MAX, clamped to the player's maximum health.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Heal extends Effect {

    public Heal(Plugin plugin) {
        super(plugin, "HEAL", "Chance to heal when attacked", "HEAL:[CHANCE]:[MIN]:[MAX]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getEntity() instanceof Player) {
                Player player = (Player) event.getEntity();

                ItemStack itemStack = player.getItemInHand();

                // Leaves early when no source carries HEAL, so the loops below run only when at
                // least one source does.
                if (!hasEffect(player, getName()) && !hasEffect(itemStack, getName()) && !hasModifier(player, getName()))
                    return;

                if (hasEffect(player, getName())) {
                    for (String[] argument : getArguments(player, getName())) {
                        // Index 1 is the chance, 2 the minimum and 3 the maximum heal. An entry
                        // with fewer fields throws ArrayIndexOutOfBoundsException, and a
                        // non-number throws NumberFormatException.
                        int chance = Integer.parseInt(argument[1]);
                        int min = Integer.parseInt(argument[2]);
                        int max = Integer.parseInt(argument[3]);

                        if (ThreadLocalRandom.current().nextInt(100) + 1 < chance) {
                            // The bound is max + 1 so MAX itself can be drawn: a MIN of 2 and MAX
                            // of 4 give 2, 3 or 4. ThreadLocalRandom throws
                            // IllegalArgumentException when min is greater than max.
                            int value = ThreadLocalRandom.current().nextInt(min, max + 1);

                            // Clamped so health never goes above the maximum: at 18 of 20 with a
                            // heal of 4, health becomes 20 rather than 22.
                            if (player.getHealth() + value >= player.getMaxHealth()) {
                                player.setHealth(player.getMaxHealth());
                            } else {
                                player.setHealth(player.getHealth() + value);
                            }
                        }
                    }
                }

                // Held-item entries roll after the player's entries, on health that those entries
                // may already have raised.
                if (hasEffect(itemStack, getName())) {
                    for (String[] argument : getArguments(itemStack, getName())) {
                        int chance = Integer.parseInt(argument[1]);
                        int min = Integer.parseInt(argument[2]);
                        int max = Integer.parseInt(argument[3]);

                        if (ThreadLocalRandom.current().nextInt(100) + 1 < chance) {
                            int value = ThreadLocalRandom.current().nextInt(min, max + 1);

                            if (player.getHealth() + value >= player.getMaxHealth()) {
                                player.setHealth(player.getMaxHealth());
                            } else {
                                player.setHealth(player.getHealth() + value);
                            }
                        }
                    }
                }

                if (hasModifier(player, getName())) {
                    for (String[] argument : getModifiers(player, getName())) {
                        int chance = Integer.parseInt(argument[1]);
                        int min = Integer.parseInt(argument[2]);
                        int max = Integer.parseInt(argument[3]);

                        if (ThreadLocalRandom.current().nextInt(100) + 1 < chance) {
                            int value = ThreadLocalRandom.current().nextInt(min, max + 1);

                            if (player.getHealth() + value >= player.getMaxHealth()) {
                                player.setHealth(player.getMaxHealth());
                            } else {
                                player.setHealth(player.getHealth() + value);
                            }
                        }
                    }
                }
            }
        });
    }
}
