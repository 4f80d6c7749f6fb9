/*
 * Cancels the fall damage of a player who wears the FALL effect, either as a set effect or as a
 * modifier on a piece, through a damage handler that init registers with the Effect base class.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.Plugin;

public class Fall extends Effect {

    public Fall(Plugin plugin) {
        super(plugin, "FALL", "Removes all fall damage", "FALL");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageEvent.class, event -> {
            if (!(event.getEntity() instanceof Player)) return;
            // Other damage causes and non-player entities leave the event untouched.
            if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;

            Player player = (Player) event.getEntity();

            // A set carrying FALL or a FALL modifier on any worn piece is enough.
            if (hasEffect(player, this.getName()) || hasModifier(player, this.getName())) {
                event.setCancelled(true);
            }
        });
    }

}
