/*
 * Cancels activations of any enchantment in a named group for players who carry this effect,
 * rolling each DISABLE_GROUP entry's chance when the activating enchant's group from the
 * enchantment plugin's EnchantActivationEvent matches.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.eliteenchantments.enchants.data.CustomEnchant;
import net.dorlelio.eliteenchantments.enchants.events.EnchantActivationEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class DisableGroup extends Effect {

    public DisableGroup(Plugin plugin) {
        super(plugin, "DISABLE_GROUP", "Disable an enchantment group", "DISABLE_GROUP:[CHANCE]:[GROUP]");
    }

    @Override
    public void init() {
        registerEvent(EnchantActivationEvent.class, event -> {
            // Non-Player sources are ignored because the effect is looked up on a Player.
            if (!(event.getPlayer() instanceof Player)) return;

            Player player = (Player) event.getPlayer();

            if (hasEffect(player, getName())) {
                getArguments(player, getName()).forEach(arguments -> {
                    int chance = Integer.parseInt(arguments[1]);
                    String group = arguments[2];

                    CustomEnchant enchant = event.getEnchant();

                    // The group is compared case-sensitively with equals; each matching entry
                    // rolls on its own, and a cancel set by one entry is never undone by a later
                    // one.
                    if (enchant.getGroup().equals(group)) {
                        // The roll is 1..100, so chance 50 cancels 50 times in 100.
                        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            event.setCancelled(true);
                        }
                    }
                });
            }
        });
    }
}
