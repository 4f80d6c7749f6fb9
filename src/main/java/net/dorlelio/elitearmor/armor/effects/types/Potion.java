/*
 * Applies potion effects from armor sets, held items and modifiers. Entries are split into parts:
 * 1 the PotionEffectType name, 2 the level, 3 the trigger, 4 PLAYER or VICTIM, 5 the time in
 * seconds and 6 an optional chance. APPLY entries are given with the largest int duration after
 * equip and after join, and SetRemoveEvent strips the set's potion types once the full set is no
 * longer worn. ATTACK and DEFENSE entries are rolled on each hit and give a timed effect to the
 * wearer or the other entity.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.Armor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.armor.events.SetRemoveEvent;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Potion extends Effect {

    public Potion(Plugin plugin) {
        super(plugin,"POTION", "Give player potion effect", "POTION" +
            ":[POTION]" +
            ":[LEVEL]" +
            ":[TYPE;ATTACK/DEFENSE/APPLY]" +
            ":[PLAYER/VICTIM]" +
            ":(TIME)" +
            ":(CHANCE)");
    }

    @Override
    public void init() {
        // Runs 10 ticks after equip so the check sees the new armor. APPLY entries get
        // Integer.MAX_VALUE ticks, so in practice they last until the set handler below removes
        // them.
        registerEvent(ArmorEquipEvent.class, e -> {
            Player player = e.getPlayer();

            Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {

                if (hasEffect(player, this.getName())) {
                    // This path reads the entry without a length check, so parts 1 to 3 must be
                    // present in every POTION entry the player has.
                    getArguments(player, this.getName()).forEach(argument -> {
                        String potion = argument[1];
                        // The level is 1-based and the amplifier is 0-based, so level 2 becomes
                        // amplifier 1, shown in game as II.
                        int level = Integer.parseInt(argument[2]);
                        String type = argument[3];

                        if (type.equalsIgnoreCase("APPLY")) {
                            player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion),
                                Integer.MAX_VALUE, level - 1));
                        }
                    });
                }
            }, 10L);
        });

        // Runs only when the player no longer wears the full named set. Every entry of that set
        // whose part 0 is POTION has the type in part 1 removed, whatever its trigger, so a timed
        // effect from a hit can be cleared too.
        registerEvent(SetRemoveEvent.class, e -> {
            Player player = e.getPlayer();
            String name = e.getArmorSet();

            if (!ArmorManager.getManager().getArmorController().isWearingFullSet(player, name)) {
                Armor armor = ArmorManager.getManager().getArmorSets().get(name);
                armor.getEffectList().stream()
                    .map(set -> set.split(":"))
                    .filter(index -> index[0].equalsIgnoreCase(this.getName()))
                    .map(index -> PotionEffectType.getByName(index[1]))
                    .forEach(player::removePotionEffect);
            }
        });

        // Reapplies the endless APPLY entries 10 ticks after a join, using the same steps as the
        // equip handler.
        registerEvent(PlayerJoinEvent.class, e -> {
            Player player = e.getPlayer();

            Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {

                if (hasEffect(player, this.getName())) {
                    getArguments(player, this.getName()).forEach(argument -> {
                        String potion = argument[1];
                        int level = Integer.parseInt(argument[2]);
                        String type = argument[3];

                        if (type.equalsIgnoreCase("APPLY")) {
                            player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion),
                                Integer.MAX_VALUE, level - 1));
                        }
                    });
                }
            }, 10L);
        });

        // Defensive trigger: the damaged player's entries with part 3 DEFENSE give the effect to
        // the player or, with VICTIM, to the attacker.
        registerEvent(EntityDamageByEntityEvent.class, e -> {

            if (!(e.getEntity() instanceof Player))
                return;

            Player player = (Player) e.getEntity();

            if (hasEffect(player, this.getName())) {
                getArguments(player, this.getName()).forEach(arguments -> {
                    // Six parts are needed because the time at index 5 is required, while the
                    // chance at index 6 is optional and defaults to 100. A return here only skips
                    // this entry.
                    if (arguments.length < 6)
                        return;

                    if (!arguments[3].equalsIgnoreCase("DEFENSE"))
                        return;

                    String potion = arguments[1];

                    // An unknown potion name gives null from getByName, so such entries are
                    // skipped before any number is parsed.
                    if (PotionEffectType.getByName(potion) == null)
                        return;

                    int level = Integer.parseInt(arguments[2]);
                    LivingEntity entity = player;

                    // For a DEFENSE entry, VICTIM means the attacker, so
                    // POTION:SLOW:2:DEFENSE:VICTIM:5 slows whoever hit the wearer for 5 seconds at
                    // amplifier 1.
                    if (arguments[4].equalsIgnoreCase("VICTIM")) {
                        if (!(e.getDamager() instanceof LivingEntity))
                            return;

                        entity = (LivingEntity) e.getDamager();
                    }

                    // Time is given in seconds and effects take ticks, at 20 per second, so 5
                    // becomes 100 ticks.
                    int time = Integer.parseInt(arguments[5]) * 20;

                    int chance = 100;

                    if (arguments.length > 6)
                        chance = Integer.parseInt(arguments[6]);

                    // nextInt(100) + 1 is 1..100, so chance 30 passes on 30 of the 100 values, and
                    // 100 or more always passes.
                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion), time, level - 1));
                    }
                });
            }
        });

        // Attacking trigger: the damager's armor entries with part 3 ATTACK are rolled first, and
        // then the held item's entries, on the same hit.
        registerEvent(EntityDamageByEntityEvent.class, e -> {

            if (!(e.getDamager() instanceof Player))
                return;

            Player player = (Player) e.getDamager();

            if (hasEffect(player, this.getName())) {
                getArguments(player, this.getName()).forEach(arguments -> {
                    if (arguments.length < 6)
                        return;

                    if (!arguments[3].equalsIgnoreCase("ATTACK"))
                        return;

                    String potion = arguments[1];

                    if (PotionEffectType.getByName(potion) == null)
                        return;

                    int level = Integer.parseInt(arguments[2]);
                    LivingEntity entity = player;

                    if (arguments[4].equalsIgnoreCase("VICTIM")) {
                        if (!(e.getEntity() instanceof LivingEntity))
                            return;

                        entity = (LivingEntity) e.getEntity();
                    }

                    int time = Integer.parseInt(arguments[5]) * 20;

                    int chance = 100;

                    if (arguments.length > 6)
                        chance = Integer.parseInt(arguments[6]);

                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion), time, level - 1));
                    }
                });
            }

            // The held item is read even when the armor carries no potion entry, because this
            // check sits outside the armor block.
            ItemStack itemStack = player.getItemInHand();

            if (!ItemUtils.isValid(itemStack))
                return;

            if (hasEffect(itemStack, this.getName())) {
                // A short, non-ATTACK or unknown-potion entry is skipped, and the entries after it
                // are still read.
                for (String[] arguments : getArguments(itemStack, this.getName())) {
                    if (arguments.length < 6)
                        continue;

                    if (!arguments[3].equalsIgnoreCase("ATTACK"))
                        continue;

                    String potion = arguments[1];

                    if (PotionEffectType.getByName(potion) == null)
                        continue;

                    int level = Integer.parseInt(arguments[2]);
                    LivingEntity entity = player;

                    if (arguments[4].equalsIgnoreCase("VICTIM")) {
                        if (!(e.getEntity() instanceof LivingEntity))
                            continue;

                        entity = (LivingEntity) e.getEntity();
                    }

                    int time = Integer.parseInt(arguments[5]) * 20;

                    int chance = 100;

                    if (arguments.length > 6)
                        chance = Integer.parseInt(arguments[6]);

                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion), time, level - 1));
                    }
                }
            }
        });

        // Modifier entries use the same layout and rules as the armor entries. This handler covers
        // DEFENSE and the next one covers ATTACK.
        registerEvent(EntityDamageByEntityEvent.class, e -> {

            if (!(e.getEntity() instanceof Player))
                return;

            Player player = (Player) e.getEntity();

            if (hasModifier(player, this.getName())) {
                getModifiers(player, this.getName()).forEach(arguments -> {
                    if (arguments.length < 6)
                        return;

                    if (!arguments[3].equalsIgnoreCase("DEFENSE"))
                        return;

                    String potion = arguments[1];

                    if (PotionEffectType.getByName(potion) == null)
                        return;

                    int level = Integer.parseInt(arguments[2]);
                    LivingEntity entity = player;

                    if (arguments[4].equalsIgnoreCase("VICTIM")) {
                        if (!(e.getDamager() instanceof LivingEntity))
                            return;

                        entity = (LivingEntity) e.getDamager();
                    }

                    int time = Integer.parseInt(arguments[5]) * 20;

                    int chance = 100;

                    if (arguments.length > 6)
                        chance = Integer.parseInt(arguments[6]);

                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion), time, level - 1));
                    }
                });
            }
        });

        registerEvent(EntityDamageByEntityEvent.class, e -> {

            if (!(e.getDamager() instanceof Player))
                return;

            Player player = (Player) e.getDamager();

            // Unlike the armor attack handler, this one reads no held item.
            if (hasModifier(player, this.getName())) {
                getModifiers(player, this.getName()).forEach(arguments -> {
                    if (arguments.length < 6)
                        return;

                    if (!arguments[3].equalsIgnoreCase("ATTACK"))
                        return;

                    String potion = arguments[1];

                    if (PotionEffectType.getByName(potion) == null)
                        return;

                    int level = Integer.parseInt(arguments[2]);
                    LivingEntity entity = player;

                    // VICTIM targets the entity that was hit, as long as it is living, and other
                    // values keep the attacker as the target.
                    if (arguments[4].equalsIgnoreCase("VICTIM")) {
                        if (!(e.getEntity() instanceof LivingEntity))
                            return;

                        entity = (LivingEntity) e.getEntity();
                    }

                    int time = Integer.parseInt(arguments[5]) * 20;

                    int chance = 100;

                    if (arguments.length > 6)
                        chance = Integer.parseInt(arguments[6]);

                    if (ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.getByName(potion), time, level - 1));
                    }
                });
            }
        });
    }

}
