/*
 * When the wearer is hit outside a factions safe zone, each effect and modifier line whose chance
 * roll succeeds shows fake cobwebs around the wearer to nearby players. Only what those players'
 * clients see changes. spawnWebs sends them web block changes and records them, then schedules a
 * task that sends each of them the real block back once the duration has passed.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.effects.Effect;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;

public class Web extends Effect {
    /*
     * Web
     * Fake web blocks that only appear to nearby non-friendly players
     */
    public Web(Plugin plugin) {
        super(plugin, "WEB", "Spawn webs in a radius", "WEB:[CHANCE]:[RADIUS]:[DURATION]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if(event.getEntity() instanceof Player) {
                Player player = (Player) event.getEntity();

                if(EliteArmor.getInstance().isFactionsEnabled()) { // if player is in a safezone
                    if(EliteArmor.getInstance().getFactionsInstance().isSafeZone(player.getLocation())) {
                        return;
                    }
                }

                if(this.hasEffect(player, this.getName())) {
                    this.getArguments(player, this.getName()).forEach(argument -> {
                        int chance = Integer.parseInt(argument[1]);

                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            // Radius sets both the size of the web square and how close a player
                            // must be to see it. The duration is in seconds.
                            int radius = Integer.parseInt(argument[2]);
                            int duration = Integer.parseInt(argument[3]);
                            this.spawnWebs(player, radius, duration);
                        }
                    });
                }

                if(this.hasModifier(player, this.getName())) {
                    this.getModifiers(player, this.getName()).forEach(argument -> {
                        int chance = Integer.parseInt(argument[1]);

                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            int radius = Integer.parseInt(argument[2]);
                            int duration = Integer.parseInt(argument[3]);
                            this.spawnWebs(player, radius, duration);
                        }
                    });
                }
            }
        });
    }

    public void spawnWebs(Player player, int radius, int duration) {
        Location location = player.getLocation().clone();

        // Only X and Z of min and max are used; the webs sit at the wearer's own Y level, not
        // three above. For a radius of 3 and a centre X of 10.5, x runs from 7 to 12, a 6 by 6
        // square.
        Location min = new Location(location.getWorld(), location.getX() - radius, location.getY() + 3, location.getZ() - radius);
        Location max = new Location(location.getWorld(), location.getX() + radius, location.getY() + 3, location.getZ() + radius);
        // The players shown webs, who are sent the real blocks back afterwards.
        Set<Player> targets = Sets.newHashSet();

        for(int x = (int) min.getX(); x < (int) max.getX(); x++) {
            for(int z = (int) min.getZ(); z < (int) max.getZ(); z++) {
                Location newLoc = new Location(player.getWorld(), x, location.getY(), z);

                // The nearby-player search is repeated for every column. It does not include the
                // wearer, so the wearer never sees the webs. The set keeps each target only once.
                player.getNearbyEntities(radius, radius, radius).forEach(entity -> {
                    if (entity instanceof Player) {
                        Player target = (Player) entity;

                        // When factions is on, friendly players are neither sent webs nor added to
                        // targets.
                        if(EliteArmor.getInstance().isFactionsEnabled()) {
                            if (EliteArmor.getInstance().getFactionsInstance().isFriendly(player, target))
                                return;
                        }

                        targets.add(target);
                        // The fake web is sent with the raw data of the real block at that spot.
                        target.sendBlockChange(newLoc, XMaterial.COBWEB.parseMaterial(), newLoc.getBlock().getState().getRawData());
                    }
                });
            }
        }

        // Scheduling the removal of the web blocks
        Bukkit.getServer().getScheduler().runTaskLater(EliteArmor.getInstance(), () -> {
            // The same square is walked again, so every fake web is replaced. Players who have
            // since moved away still get the real block because they remain in targets.
            for(int x = (int) min.getX(); x < (int) max.getX(); x++) {
                for (int z = (int) min.getZ(); z < (int) max.getZ(); z++) {
                    Location newLoc1 = new Location(player.getWorld(), x, location.getY(), z);

                    Block block = newLoc1.getBlock();
                    // The real block is sent back to each player shown the fake web. The world's
                    // block never changed, so updating its state would send clients nothing.
                    targets.forEach(target -> target.sendBlockChange(newLoc1, block.getType(), block.getState().getRawData()));
                }
            }
        }, duration * 20);
    }
}
