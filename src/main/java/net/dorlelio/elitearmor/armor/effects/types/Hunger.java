/*
 * Keeps a player's food bar full: on each food level change, if the player's armor effects or
 * modifiers carry this effect, the change is cancelled and food is set back to 20.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.plugin.Plugin;

public class Hunger extends Effect {

    public Hunger(Plugin plugin) {
        super(plugin,"HUNGER_LOSS", "Allows player to never get hungry", "HUNGER_LOSS");
    }

    @Override
    public void init() {
        registerEvent(FoodLevelChangeEvent.class, e -> {
            Player player = (Player) e.getEntity();

            if (hasEffect(player, this.getName())) {
                e.setCancelled(true);
                // Checks the level the event would set, and when it is below the full 20 the
                // player is set to 20 directly.
                if (e.getFoodLevel() < 20) {
                    player.setFoodLevel(20);
                }
            }
            if (hasModifier(player, this.getName())) {
                e.setCancelled(true);
                if (e.getFoodLevel() < 20) {
                    player.setFoodLevel(20);
                }
            }
        });
    }

}
