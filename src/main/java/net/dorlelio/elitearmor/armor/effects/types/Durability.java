/*
 * Cancels durability loss on an item at a chance, using the DURABILITY entries on the item being
 * damaged rather than on the player.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.plugin.Plugin;

public class Durability extends Effect {

    public Durability(Plugin plugin) {
        super(plugin, "DURABILITY", "Cancel durability damage at chance", "DURABILITY:[CHANCE]");
    }

    @Override
    public void init() {
        registerEvent(PlayerItemDamageEvent.class, event -> {
           if (hasEffect(event.getItem(), getName())) {
               for (String[] argument : getArguments(event.getItem(), getName())) {
                   double chance = Double.parseDouble(argument[1]);

                   // The integer roll runs 1..100, so a chance of 25 saves the item on 25 rolls in
                   // 100. The first success cancels and stops checking further entries.
                   if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                       event.setCancelled(true);
                       return;
                   }
               }
           }
        });
    }
}
