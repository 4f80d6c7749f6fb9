/*
 * When the wearer is damaged by another entity outside a factions safe zone, each effect and
 * modifier line whose chance roll succeeds drops a square of end stone and netherrack falling
 * blocks three blocks above the wearer. Each falling block is recorded against the wearer's UUID.
 * When it lands, the landing listener stops it from being placed and damages the living entities
 * around it, sparing the wearer and, with factions on, the wearer's friends.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.effects.Effect;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;

public class Suffocate extends Effect {
    /*
     * Suffocate
     * Spawns falling blocks above the player that damage nearby entities when they land
     */
    public Suffocate(Plugin plugin) {
        super(plugin, "SUFFOCATE", "Suffocate the players in falling blocks (CosmicPvP Replica)", "SUFFOCATE:[CHANCE]:[RADIUS]:[DAMAGE]");
    }

    private static HashMap<UUID, UUID> blockID = Maps.newHashMap(); // Falling block UUID > Player UUID
    /**
     * Radius and damage start at 0 and are shared by all wearers. Each holds what the last firing
     * line parsed, so a block still falling lands with the radius and damage of the latest
     * trigger, not those of the trigger that spawned it.
     */
    private static int radius = 0;
    private static int damage = 0;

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

                        // nextInt(100) + 1 rolls 1 to 100, so a chance of 100 always fires.
                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            // Both fields are set before spawnSquare, which reads radius to size
                            // the square.
                            radius = Integer.parseInt(argument[2]);
                            damage = Integer.parseInt(argument[3]);

                            this.spawnSquare(player);
                        }
                    });
                }

                if(this.hasModifier(player, this.getName())) {
                    this.getModifiers(player, this.getName()).forEach(argument -> {
                        int chance = Integer.parseInt(argument[1]);

                        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            radius = Integer.parseInt(argument[2]);
                            damage = Integer.parseInt(argument[3]);

                            this.spawnSquare(player);
                        }
                    });
                }
            }
        });

        registerEvent(EntityChangeBlockEvent.class, event -> {
            // Only falling blocks spawned here are in the map, so other block changes pass
            // untouched. Cancelling the event keeps the landed block from being placed.
            if(blockID.containsKey(event.getEntity().getUniqueId())) {
                event.setCancelled(true);
                // Damage is dealt once per landing block, so an entity near several landing blocks
                // is damaged once for each of them.
                damagePlayers(event.getEntity().getLocation(), blockID.get(event.getEntity().getUniqueId()));
                blockID.remove(event.getEntity().getUniqueId()); // Remove from hashmap
            }
        });
    }

    public void spawnSquare(Player player) {
        Location center = player.getLocation().clone();

        Location min = new Location(center.getWorld(), center.getX() - radius, center.getY() + 3, center.getZ() - radius);
        Location max = new Location(center.getWorld(), center.getX() + radius, center.getY() + 3, center.getZ() + radius);

        World world = center.getWorld();

        // For a radius of 2 and a centre X of 10.5, min 8.5 and max 12.5 truncate to 8 and 12, so
        // x runs from 8 to 11. That gives at most a 4 by 4 square of 16 blocks. A radius of 0
        // spawns none.
        for(int x = (int) min.getX(); x < (int) max.getX(); x++) {
            for(int z = (int) min.getZ(); z < (int) max.getZ(); z++) {
                Location cord = new Location(center.getWorld(), x, center.getY() + 3, z);
                Block block = cord.getWorld().getBlockAt(cord);

                // Only air spots get a falling block, so solid blocks above the wearer leave gaps
                // in the square.
                if(block != null && block.getType() == Material.AIR) {
                    // nextInt(0, 2) yields 0 or 1, an even split between end stone and netherrack.
                    int id = ThreadLocalRandom.current().nextInt(0, 2);
                    FallingBlock fallingBlock;

                    if(id == 0) {
                        fallingBlock = world.spawnFallingBlock(cord, XMaterial.END_STONE.parseMaterial(), (byte) 0);
                    } else {
                        fallingBlock = world.spawnFallingBlock(cord, XMaterial.NETHERRACK.parseMaterial(), (byte) 0);
                    }

                    blockID.put(fallingBlock.getUniqueId(), player.getUniqueId());
                }
            }
        }
    }

    public void damagePlayers(Location location, UUID uuid) {
        // The search box reaches radius blocks each way from where the block landed.
        for(Entity entity : location.getWorld().getNearbyEntities(location, radius, radius, radius)) {
            if(!(entity instanceof LivingEntity)) continue;

            LivingEntity livingEntity = (LivingEntity) entity;

            // Skips the player whose UUID owns the block and, when factions is enabled, any player
            // friendly to that owner. Every other living entity is damaged.
            if(entity instanceof Player && (entity.getUniqueId() == uuid || EliteArmor.getInstance().isFactionsEnabled() && EliteArmor.getInstance().getFactionsInstance().isFriendly(Bukkit.getPlayer(uuid), (Player) entity))) {
                continue;
            }

            livingEntity.damage(damage);
        }
    }
}
