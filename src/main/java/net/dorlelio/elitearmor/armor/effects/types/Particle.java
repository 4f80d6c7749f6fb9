/*
 * Plays particle shapes for armor carrying this effect at three moments: when the wearer is hit,
 * when the wearer hits, and shortly after armor is equipped. Each entry is split into parts: 1
 * names the shape, 2 the particle, 3 the amount, 4 the trigger, and 5 whether the wearer or the
 * other entity is the center. playParticle picks circle, spiral or ring by shape name and falls
 * back to a single display for any other name, and each shape method draws around the location it
 * is given.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.particlelib.ParticleEffect;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Particle extends Effect {

    /**
     * The usage string lists the parts in the order the handlers index them, with part 0 being the
     * effect name itself.
     */
    public Particle(Plugin plugin) {
        super(plugin,"PARTICLE", "Play particle effect", "PARTICLE:[TYPE]" +
            ":[PARTICLE]" +
            ":[AMOUNT]" +
            ":[APPLY/ATTACK/DEFENSE]" +
            ":[PLAYER/VICTIM]"); // particle:type:particle:amount:apply:effected entity
    }

    @Override
    public void init() {
        // Defensive trigger: the damaged entity must be the wearer, and only entries whose part 4
        // is DEFENSE play.
        registerEvent(EntityDamageByEntityEvent.class, e -> {
            if (!(e.getEntity() instanceof Player))
                return;

            Player player = (Player) e.getEntity();

            if (hasEffect(player, this.getName())) {
                getArguments(player, this.getName()).forEach(arguments -> {
                    // Both hit handlers need all six parts because they read up to index 5, so a
                    // shorter entry is skipped. A return inside forEach only skips that entry.
                    if (arguments.length < 6)
                        return;

                    if (!arguments[4].equalsIgnoreCase("DEFENSE"))
                        return;

                    LivingEntity entity = player;

                    // VICTIM moves the center to the attacker, and any other value keeps it on the
                    // wearer. A damager that is not a living entity skips the entry.
                    if (arguments[5].equalsIgnoreCase("VICTIM")) {
                        if (!(e.getDamager() instanceof LivingEntity))
                            return;

                        entity = (LivingEntity) e.getDamager();
                    }

                    String type = arguments[1];
                    String particle = arguments[2];
                    ParticleEffect particleEffect = ParticleEffect.valueOf(particle);
                    int amount = Integer.parseInt(arguments[3]);

                    playParticle(type, entity.getLocation(), particleEffect, amount);
                });
            }
        });

        // Attacking trigger: mirrors the handler above with the roles swapped, so the wearer is
        // the damager, part 4 must be ATTACK, and VICTIM centers the shape on the entity that was
        // hit.
        registerEvent(EntityDamageByEntityEvent.class, e -> {
            if (!(e.getDamager() instanceof Player))
                return;

            Player player = (Player) e.getDamager();

            if (hasEffect(player, this.getName())) {
                getArguments(player, this.getName()).forEach(arguments -> {
                    if (arguments.length < 6)
                        return;

                    if (!arguments[4].equalsIgnoreCase("ATTACK"))
                        return;

                    LivingEntity entity = player;

                    if (arguments[5].equalsIgnoreCase("VICTIM")) {
                        if (!(e.getEntity() instanceof LivingEntity))
                            return;

                        entity = (LivingEntity) e.getEntity();
                    }

                    String type = arguments[1];
                    String particle = arguments[2];
                    ParticleEffect particleEffect = ParticleEffect.valueOf(particle);
                    int amount = Integer.parseInt(arguments[3]);

                    playParticle(type, entity.getLocation(), particleEffect, amount);
                });
            }
        });

        registerEvent(ArmorEquipEvent.class, e -> {
            Player player = e.getPlayer();

            // Runs 10 ticks later, so the check sees the armor after the equip has taken effect.
            // Only parts 1 and 2 are required; the amount falls back to 2 without part 3, and an
            // entry whose trigger part is not APPLY is left to the hit handlers.
            Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {
                if (hasEffect(player, this.getName())) {
                    getArguments(player, this.getName()).forEach(arguments -> {
                        if (arguments.length > 4 && !arguments[4].equalsIgnoreCase("APPLY"))
                            return;

                        String type = arguments[1];
                        String particle = arguments[2];
                        ParticleEffect particleEffect = ParticleEffect.valueOf(particle);

                        int amount = 2;

                        if (arguments.length > 3)
                            amount = Integer.parseInt(arguments[3]);

                        playParticle(type, player.getLocation(), particleEffect, amount);
                    });
                }
            }, 10L);
        });
    }

    /**
     * Shape names match without regard to case, so circle, Circle and CIRCLE all pick the same
     * method.
     */
    public void playParticle(String type, Location location, ParticleEffect particleEffect, int amount) {
        if (type.equalsIgnoreCase("circle")) {
            playCircle(particleEffect, location, amount);
        } else if (type.equalsIgnoreCase("spiral")) {
            playSpiral(particleEffect, location, amount);
        } else if (type.equalsIgnoreCase("ring")) {
            playRing(particleEffect, location, amount);
        } else
            // Default to normal method
            particleEffect.display(location, new Vector(), 1, amount, null);
    }

    /**
     * Draws a sphere of radius 1 around the location. phi steps from the top to the bottom in
     * tenths of pi, giving each layer the height cos(phi) and the ring radius sin(phi), and theta
     * then walks around that layer. The same location object is shifted out and back for each
     * point, so it ends where it began.
     */
    public void playCircle(ParticleEffect particleEffect, Location location, int amount) {
        for (double phi = 0; phi <= Math.PI; phi += Math.PI / 10) {
            double y = Math.cos(phi);
            double r = Math.sin(phi);

            for (double theta = 0; theta < 3 * Math.PI; theta += Math.PI / 10) {
                double x = r * Math.cos(theta);
                double z = r * Math.sin(theta);

                location.add(x, y, z);
                particleEffect.display(location, new Vector(), 1, amount, null);
                location.subtract(x, y, z);
            }
        }
    }

    /**
     * Draws a helix rising 25 blocks, 3 blocks from the center. The height y also serves as the
     * angle in radians, so one turn takes about 6.28 blocks and the spiral makes about four turns,
     * with 0.05-block steps giving about 500 points. A new Location is built for each point,
     * leaving the given one untouched.
     */
    public void playSpiral(ParticleEffect particleEffect, Location location, int amount) {
        int radius = 3; // Radius of the spiral.
        for (double y = 0; y <= 25; y += 0.05) {
            double x = radius * Math.cos(y);
            double z = radius * Math.sin(y);
            Location loc = new Location(location.getWorld(), location.getX() + x, location.getY() + y, location.getZ() + z);
            particleEffect.display(loc, new Vector(), 1, amount, null);
        }
    }

    public void playRing(ParticleEffect particleEffect, Location location, int amount) {
        // Takes 72 steps, from 0 to 355 degrees in fives. The location is shifted to the point 5
        // blocks out at that angle, sin on X and cos on Z, and shifted back after each point.
        for(int i = 0; i < 360; i += 5) {
            double x = Math.sin(Math.toRadians(i)) * 5.0D, z = Math.cos(Math.toRadians(i)) * 5.0D;
            location.add(x, 0, z);
            particleEffect.display(location, new Vector(), 1, amount, null);
            location.subtract(x, 0, z);
        }
    }

}
