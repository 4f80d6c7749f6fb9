/*
 * Gives the wearer a chance, when hitting another player, to drop a sheet of snowballs around
 * themselves, each applying a configured potion effect to a player it hits. The first listener
 * rolls each effect line and then each modifier line under one shared "snowify" cooldown and calls
 * spawnSnow. The second listener runs when a snowball deals damage and applies the effect tied to
 * that snowball. The two static maps carry state between them: spawnSnow fills both, the hit
 * listener reads and trims them, and a delayed task clears what is left after 100 ticks.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.utils.Cooldowns;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Snowify extends Effect {
    /*
     * Snowify
     * Debuff like snowball trap
     */
    public Snowify(Plugin plugin) {
        super(plugin, "SNOWIFY", "Create a rain of snow that gives effects", "SNOWIFY:[CHANCE]:[COOLDOWN]:[POTION]:[LEVEL]");
    }

    /**
     * Maps the player who called down snow to one of their snowballs. Each put in spawnSnow
     * overwrites the last, so it ends up holding the final snowball spawned. While a player has an
     * entry, all snowball damage against them is cancelled.
     */
    private static HashMap<UUID, UUID> snowballs = Maps.newHashMap();
    /**
     * Maps each snowball to the effect it applies. An entry is removed when that snowball hits a
     * player, or once the snow has fallen.
     */
    private static HashMap<UUID, PotionEffect> snowballEffect = Maps.newHashMap();

    @Override
    public void init() {
        // Handles player-on-player hits. A snowball hit fails the first instanceof check here and
        // is handled by the second listener.
        registerEvent(EntityDamageByEntityEvent.class, e -> {
            if(e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
                Player player = (Player) e.getDamager();
                Player victim = (Player) e.getEntity();
                // Set once an effect line fires, so the modifier lines are skipped for that hit.
                boolean done = false;

                if(this.hasEffect(player, this.getName())) {
                    for(String[] argument : this.getArguments(player, this.getName())) {
                        double chance = Double.parseDouble(argument[1]);
                        int cooldown = Integer.parseInt(argument[2]);
                        String potionName = argument[3];
                        int potionLevel = Integer.parseInt(argument[4]);

                        // nextInt(100) + 1 rolls 1 to 100, so a chance of 100 always fires
                        // and a chance of 25 fires on 25 of 100 rolls.
                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            // An active cooldown ends the whole handler, skipping every remaining
                            // effect and modifier line, not just this one.
                            if(Cooldowns.getCooldown(player, "snowify") > 0) {
                                return;
                            } else {
                                Cooldowns.tryCooldown(player, "snowify", cooldown);
                            }

                            // The snow falls around the attacker, not the victim.
                            this.spawnSnow(player, potionName, potionLevel, player.getLocation().clone());
                            done = true;
                        }
                    }
                }

                // Modifier lines use the same fields, roll and cooldown key as effect lines, so a
                // cooldown started by either one blocks both.
                if(this.hasModifier(player, this.getName())) {
                    if(done) {
                        return;
                    }

                    for(String[] argument : this.getModifiers(player, this.getName())) {
                        double chance = Double.parseDouble(argument[1]);
                        int cooldown = Integer.parseInt(argument[2]);
                        String potionName = argument[3];
                        int potionLevel = Integer.parseInt(argument[4]);

                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            if(Cooldowns.getCooldown(player, "snowify") > 0) {
                                return;
                            } else {
                                Cooldowns.tryCooldown(player, "snowify", cooldown);
                            }

                            this.spawnSnow(player, potionName, potionLevel, player.getLocation().clone());
                        }
                    }
                }
            }
        });

        registerEvent(EntityDamageByEntityEvent.class, event -> {
            // Only snowball damage matters here; player hits belong to the first listener.
            if(!(event.getDamager() instanceof Snowball)) return;
            Snowball snowball = (Snowball) event.getDamager();

            if(event.getEntity() instanceof Player) {
                Player target = (Player) event.getEntity();

                // A player who still has an entry as a snow caller takes no snowball damage and
                // gets no effect, which keeps the caller out of their own snow.
                if(snowballs.containsKey(target.getUniqueId())) {
                    event.setCancelled(true);
                } else {
                    // Snowballs not made by spawnSnow have no entry, so they hit normally and
                    // apply no effect.
                    if(snowballEffect.containsKey(snowball.getUniqueId())) {
                        try {
                            // Any failure of the step sound is swallowed so the potion effect
                            // below is still applied.
                            target.getWorld().playEffect(target.getLocation(), org.bukkit.Effect.STEP_SOUND, Material.SNOW_BLOCK);
                        } catch(Exception ex) {
                            // Ignore.
                        }

                        target.addPotionEffect(snowballEffect.get(snowball.getUniqueId()));
                    }
                }

                // The entry is dropped on any player hit, even a cancelled one, so each snowball
                // applies its effect at most once.
                if(snowballEffect.containsKey(snowball.getUniqueId())) {
                    snowballEffect.remove(snowball.getUniqueId());

                    // Clears the caller's entry if it points at this snowball. Returning right
                    // after the remove stops the loop before the iterator can see the changed map.
                    for(Map.Entry<UUID, UUID> entry : snowballs.entrySet()) {
                        UUID playerId = entry.getKey();
                        UUID snowballId = entry.getValue();

                        if(snowball.getUniqueId().equals(snowballId)) {
                            snowballs.remove(playerId);
                            return;
                        }
                    }
                }
            }
        });
    }

    public void spawnSnow(Player player, String potionName, int potionLevel, Location center) {
        // The square spans five blocks each way. The Y of min and max is not used by the loops,
        // which spawn snowballs five blocks above the centre.
        Location min = new Location(center.getWorld(), center.getX() - 5, center.getY() - 1, center.getZ() - 5);
        Location max = new Location(center.getWorld(), center.getX() + 5, center.getY() - 1, center.getZ() + 5);
        List<UUID> spawned = Lists.newArrayList();

        // Casting truncates and the upper bound is exclusive. For a centre X of 10.5, min 5.5 and
        // max 15.5 become 5 and 15, so x runs from 5 to 14 in ten columns, giving 10 by 10, or 100
        // snowballs.
        for(int x = (int) min.getX(); x < (int) max.getX(); x++) {
            for(int z = (int) min.getZ(); z < (int) max.getZ(); z++) {
                Location cord = new Location(center.getWorld(), x, center.getY() + 5, z);

                Snowball snowball = cord.getWorld().spawn(cord, Snowball.class);
                spawned.add(snowball.getUniqueId());

                snowballs.put(player.getUniqueId(), snowball.getUniqueId());
                // Each effect lasts 60 ticks, three seconds, at amplifier potionLevel, where 0 is
                // the first level.
                snowballEffect.put(snowball.getUniqueId(), new PotionEffect(PotionEffectType.getByName(potionName), 60, potionLevel));
            }
        }

        // Snowballs that land on the ground hit no player, so once the snow has fallen (100 ticks)
        // their entries are dropped, and the thrower's entry with them.
        Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {
            spawned.forEach(snowballEffect::remove);
            snowballs.values().removeAll(spawned);
        }, 100L);
    }
}
