/*
 * When the wearer is hit and the chance roll of an effect or modifier line succeeds, the wearer is
 * moved one block behind whatever dealt the damage, but only if that spot and the block above it
 * are both air.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;

public class Warp extends Effect {
    /*
     * Warp
     * Teleport behind the player facing them
     */
    public Warp(Plugin plugin) {
        super(plugin, "WARP", "Ability to teleport behind a player facing them", "WARP:[CHANCE]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if(event.getEntity() instanceof Player) {
                Player player = (Player) event.getEntity();

                if(this.hasEffect(player, this.getName())) {
                    this.getArguments(player, this.getName()).forEach(argument -> {
                        int chance = Integer.parseInt(argument[1]);

                        // nextInt(100) + 1 rolls 1 to 100, so a chance of 100 always fires.
                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            // getDirection is a unit vector along the damager's facing, so
                            // subtracting it steps one block back. The result keeps the damager's
                            // yaw and pitch, so the wearer lands looking the same way as the
                            // damager, toward its back. The damager can be any entity, such as a
                            // projectile, and its own location and facing are used.
                            Location location = event.getDamager().getLocation().subtract(event.getDamager().getLocation().getDirection());

                            if(location.getBlock().getType() == Material.AIR) {
                                // add and subtract change this Location in place. add moves the
                                // check to the block above for head room, and subtract returns it
                                // to foot level before the teleport.
                                if(location.add(0, 1, 0).getBlock().getType() == Material.AIR) {
                                    player.teleport(location.subtract(0, 1, 0));
                                }
                            }
                        }
                    });
                }

                if(this.hasModifier(player, this.getName())) {
                    this.getModifiers(player, this.getName()).forEach(argument -> {
                        int chance = Integer.parseInt(argument[1]);

                        // Same roll and teleport as the effect lines, so a wearer with both can be
                        // moved more than once in a single hit.
                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            Location location = event.getDamager().getLocation().subtract(event.getDamager().getLocation().getDirection());

                            if(location.getBlock().getType() == Material.AIR) {
                                if(location.add(0, 1, 0).getBlock().getType() == Material.AIR) {
                                    player.teleport(location.subtract(0, 1, 0));
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
