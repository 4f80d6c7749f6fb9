/*
 * Lets a player who is hit by an entity avoid the damage at a chance. The handler checks three
 * sources in turn: the player's own DODGE entries, then the item in hand, then the player's
 * modifiers. The first entry whose roll succeeds cancels the damage, sends its optional message
 * and ends the handler, so later entries and sources are never rolled.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Dodge extends Effect {

    public Dodge(Plugin plugin) {
        super(plugin, "DODGE", "Dodge an enemies attack", "DODGE:[CHANCE]:[MESSAGE]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (event.getEntity() instanceof Player) {
                Player player = (Player) event.getEntity();

                if (hasEffect(player, getName())) {
                    for (String[] argument : getArguments(player, getName())) {
                        // The chance is parsed as a double but compared with an integer roll of
                        // 1..100, so 12.5 behaves like 12: rolls 1 to 12 pass.
                        double chance = Double.parseDouble(argument[1]);

                        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            // The message field is optional; an entry with only two fields cancels
                            // the hit without telling the player.
                            if (argument.length > 2) {
                                String message = argument[2];
                                Chat.msg(player, message);
                            }
                            event.setCancelled(true);
                            return;
                        }
                    }
                }

                // The held item is skipped when null or air, so an empty hand contributes no
                // entries.
                ItemStack itemStack = player.getItemInHand();

                if (itemStack != null && itemStack.getType() != Material.AIR) {
                    if (hasEffect(itemStack, getName())) {
                        for (String[] argument : getArguments(itemStack, getName())) {
                            double chance = Double.parseDouble(argument[1]);

                            if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                                if (argument.length > 2) {
                                    String message = argument[2];
                                    Chat.msg(player, message);
                                }
                                event.setCancelled(true);
                                return;
                            }
                        }
                    }
                }

                // Modifiers are the last source and are rolled only when no player or held-item
                // entry has already cancelled the hit.
                if (hasModifier(player, getName())) {
                    for (String[] argument : getModifiers(player, getName())) {
                        double chance = Double.parseDouble(argument[1]);

                        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            if (argument.length > 2) {
                                String message = argument[2];
                                Chat.msg(player, message);
                            }
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
        });
    }
}
