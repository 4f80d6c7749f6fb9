/*
 * When a player is hurt by another player outside a factions safe zone, each BOMBER entry on their
 * armor, held item and modifiers rolls its chance. A passing roll, unless blocked by the shared
 * "bomber" cooldown, primes a TNT above every player within 5 blocks horizontally and 1 vertically
 * of the hurt player. Each TNT's UUID is mapped to the hurt player's UUID. When a mapped TNT
 * explodes, the block damage is cancelled and every other player within 1 block of it has their
 * walk speed zeroed for 5 seconds. The owner of the TNT is never frozen.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.utils.Cooldowns;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Bomber extends Effect {

    public Bomber(Plugin plugin) {
        super(plugin, "BOMBER", "B-2 Bomber Ability", "BOMBER:[CHANCE]:[COOLDOWN]");
    }

    /**
     * Maps each primed TNT's UUID to the UUID of the player whose effect spawned it; spawnTNT adds
     * entries and the explode handler removes them.
     */
    private static HashMap<UUID, UUID> bombers = Maps.newHashMap();

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
                return;
            }

            Player player = (Player) event.getEntity();
            // The safe-zone check only applies when factions support is enabled; inside a safe
            // zone no source can trigger.
            if (EliteArmor.getInstance().isFactionsEnabled() && EliteArmor.getInstance().getFactionsInstance().isSafeZone(player.getLocation())) return;

            if (hasEffect(player, getName())) {
                // Entries read BOMBER:chance:cooldown, with argument[0] the effect name. Armor,
                // held item and modifier entries each roll separately but all check the single
                // "bomber" cooldown key.
                getArguments(player, getName()).forEach(argument -> {
                    int chance = Integer.parseInt(argument[1]);

                    // nextInt(100) + 1 yields 1..100, so a chance of 100 always passes and 0
                    // never does.
                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        int cooldown = Integer.parseInt(argument[2]);

                        if (Cooldowns.getCooldown(player, "bomber") > 0L) {
                            // Inside this forEach lambda, return only moves on to the next entry.
                            return;
                        }

                        spawnTNT(player);

                        Cooldowns.tryCooldown(player, "bomber", cooldown);
                    }
                });
            }

            // The held item is checked even when armor already triggered, so one hit can reach
            // several rolls.
            ItemStack itemStack = player.getItemInHand();

            if (itemStack != null && itemStack.getType() != Material.AIR) {
                if (hasEffect(itemStack, getName())) {
                    for (String[] argument : getArguments(itemStack, getName())) {
                        int chance = Integer.parseInt(argument[1]);

                        if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                            int cooldown = Integer.parseInt(argument[2]);

                            // on cooldown: skip the remaining item and modifier checks
                            if (Cooldowns.getCooldown(player, "bomber") > 0L) {
                                return;
                            }

                            spawnTNT(player);

                            Cooldowns.tryCooldown(player, "bomber", cooldown);
                        }
                    }
                }
            }

            if (hasModifier(player, getName())) {
                // Modifier entries use the same chance and cooldown layout as the armor entries.
                getModifiers(player, getName()).forEach(argument -> {
                    int chance = Integer.parseInt(argument[1]);

                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        int cooldown = Integer.parseInt(argument[2]);

                        if (Cooldowns.getCooldown(player, "bomber") > 0L) {
                            return;
                        }

                        spawnTNT(player);

                        Cooldowns.tryCooldown(player, "bomber", cooldown);
                    }
                });
            }
        });

        registerEvent(EntityExplodeEvent.class, event -> {
            // Only TNT spawned by spawnTNT is handled; other explosions pass through untouched.
            if (bombers.containsKey(event.getEntity().getUniqueId())) {
                event.setCancelled(true);

                // Searches 1 block on each axis around the TNT, which was spawned one block above
                // its target, so the target is normally caught.
                event.getEntity().getNearbyEntities(1.0, 1.0, 1.0).forEach(entity -> {
                    if (!(entity instanceof Player)) {
                        return;
                    }

                    final Player player = (Player) entity;

                    // The player who owns this TNT is skipped, so their own bombs never slow them.
                    if (bombers.get(event.getEntity().getUniqueId()).equals(player.getUniqueId())) {
                        return;
                    }

                    // The current walk speed is saved, set to zero, and restored after 100 ticks
                    // (5 seconds). A player still frozen by an earlier TNT is left to that
                    // restore, so the saved speed is never the frozen zero.
                    if (player.getWalkSpeed() == 0.0F) {
                        return;
                    }

                    final float speed = player.getWalkSpeed();
                    player.setWalkSpeed(0.0F);

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.setWalkSpeed(speed);
                        }
                    }.runTaskLater(getPlugin(), 100L);
                });

                // Each TNT explodes once, so its entry goes.
                bombers.remove(event.getEntity().getUniqueId());
            }
        });
    }

    /**
     * Primes one TNT per other player near the given player; with nobody nearby nothing spawns. A
     * 10-tick fuse gives half a second before the explosion. For example, three players within
     * range produce three TNT and three map entries, all owned by the given player.
     */
    public void spawnTNT(Player player) {
        player.getNearbyEntities(5.0, 1.0, 5.0).forEach(entity -> {
            if (entity instanceof Player) {
                Player target = (Player) entity;
                TNTPrimed tnt = (TNTPrimed) target.getLocation().getWorld().spawnEntity(target.getLocation().clone().add(0, 1, 0), EntityType.PRIMED_TNT);
                tnt.setFuseTicks(10);
                bombers.put(tnt.getUniqueId(), player.getUniqueId());
            }
        });
    }
}
