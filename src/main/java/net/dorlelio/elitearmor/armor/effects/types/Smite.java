/*
 * When a player with this effect is damaged, each entry rolls its chance and may strike lightning
 * around the player, hurting living entities within the radius. Entries come from the armor, the
 * held item and the modifiers, read in that order. All three check and set one shared cooldown
 * key, smite. The parts are 1 chance, 2 radius, 3 damage and 4 cooldown.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.utils.Cooldowns;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Smite extends Effect {

    public Smite(Plugin plugin) {
        super(plugin,"SMITE", "Spawn a radius of lightning", "SMITE" +
            ":[CHANCE]" +
            ":[RADIUS]" +
            ":[DAMAGE]" +
            ":[COOLDOWN]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, e -> {

            if (!(e.getEntity() instanceof Player))
                return;

            Player player = (Player) e.getEntity();

            // No smite inside a faction safe zone
            if (EliteArmor.getInstance().isFactionsEnabled() && EliteArmor.getInstance().getFactionsInstance().isSafeZone(player.getLocation())) {
                return;
            }

            if (hasEffect(player, this.getName())) {
                getArguments(player, this.getName()).forEach(argument -> {

                    int chance = Integer.parseInt(argument[1]);

                    // nextInt(100) + 1 gives 1..100, so chance 100 always strikes and chance 0
                    // never does.
                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        int radius = Integer.parseInt(argument[2]);
                        int damage = Integer.parseInt(argument[3]);
                        // Radius, damage and cooldown are parsed only after a passing roll, so a
                        // failed roll never reads parts 2 to 4.
                        int cooldown = Integer.parseInt(argument[4]);

                        // The chance is rolled before the cooldown check, so a roll that passes
                        // during a cooldown does nothing. A return here skips only this entry.
                        if (Cooldowns.getCooldown(player, "smite") > 0)
                            return;

                        spawn(player, radius, damage);

                        Cooldowns.tryCooldown(player, "smite", cooldown);
                    }
                });
            }

            ItemStack itemStack = player.getItemInHand();

            if (itemStack != null && itemStack.getType() != Material.AIR && hasEffect(itemStack, this.getName())) {
                for (String[] argument : getArguments(itemStack, this.getName())) {

                    int chance = Integer.parseInt(argument[1]);

                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        int radius = Integer.parseInt(argument[2]);
                        int damage = Integer.parseInt(argument[3]);
                        int cooldown = Integer.parseInt(argument[4]);

                        // Inside this plain for loop, return leaves the whole handler, so on such
                        // a hit the modifier entries below are not read.
                        if (Cooldowns.getCooldown(player, "smite") > 0)
                            return;

                        spawn(player, radius, damage);

                        Cooldowns.tryCooldown(player, "smite", cooldown);
                    }
                }
            }

            // Modifier entries follow the same rules as the armor entries above.
            if (hasModifier(player, this.getName())) {
                getModifiers(player, this.getName()).forEach(argument -> {

                    int chance = Integer.parseInt(argument[1]);

                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        int radius = Integer.parseInt(argument[2]);
                        int damage = Integer.parseInt(argument[3]);
                        int cooldown = Integer.parseInt(argument[4]);

                        if (Cooldowns.getCooldown(player, "smite") > 0)
                            return;

                        spawn(player, radius, damage);

                        Cooldowns.tryCooldown(player, "smite", cooldown);
                    }
                });
            }
        });
    }

    /**
     * getNearbyEntities takes half-sizes, so the area is a box reaching radius blocks each way
     * from the player, and the player itself is not included. Each living entity, except players
     * the factions hook reports as friendly, gets a lightning effect, which does no damage by
     * itself, and then the given damage.
     */
    public void spawn(Player player, int radius, int damage) {
        for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
            if (!(entity instanceof LivingEntity))
                continue;

            LivingEntity livingEntity = (LivingEntity) entity;

            // Spare players friendly to the caster's faction
            if (entity instanceof Player) {
                Player target = (Player) entity;
                if (EliteArmor.getInstance().isFactionsEnabled() && EliteArmor.getInstance().getFactionsInstance().isFriendly(player, target)) {
                    continue;
                }
            }

            livingEntity.getLocation().getWorld().strikeLightningEffect(livingEntity.getLocation());
            livingEntity.damage(damage);
        }
    }

}
