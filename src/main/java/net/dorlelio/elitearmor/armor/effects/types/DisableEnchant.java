/*
 * Cancels activations of one named enchantment for players who carry this effect. It listens for
 * the enchantment plugin's EnchantActivationEvent, reads each DISABLE_ENCHANT entry on the player,
 * and rolls that entry's chance when the activating enchant's name matches.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.eliteenchantments.enchants.events.EnchantActivationEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class DisableEnchant extends Effect {

    public DisableEnchant(Plugin plugin) {
        super(plugin, "DISABLE_ENCHANT", "Disable enchantment (Requires EliteEnchantment)", "DISABLE_ENCHANT:[CHANCE]:[ENCHANT]");
    }

    @Override
    public void init() {
        registerEvent(EnchantActivationEvent.class, event -> {
            // Activations whose source is not a Player pass untouched, because the effect is
            // looked up on a Player.
            if (!(event.getPlayer() instanceof Player)) return;

            Player player = (Player) event.getPlayer();

            if (hasEffect(player, getName())) {
                getArguments(player, getName()).forEach(arguments -> {
                    // Index 1 is the chance and index 2 the enchant name; a non-numeric chance
                    // throws NumberFormatException. Every matching entry rolls and no entry clears
                    // the flag, so one success is enough to cancel.
                    int chance = Integer.parseInt(arguments[1]);
                    String enchant = arguments[2];

                    if (event.getEnchant().getName().equals(enchant)) {
                        // The roll is 1..100, so chance 100 always cancels and chance 0 never
                        // does.
                        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            event.setCancelled(true);
                        }
                    }
                });
            }
        });
    }
}
