/*
 * Runs console commands from COMMAND entries laid out as
 * COMMAND:command:type:(PLAYER/TARGET):(CHANCE). APPLY entries run 10 ticks after an armor equip
 * change. UNAPPLY entries run on SetRemoveEvent when the full set is no longer worn. ATTACK
 * entries run when the player hits something, and DEFENSE entries when the player is hit. {PLAYER}
 * becomes the wearer's name and {TARGET} the other player's. Only armor entries are read; held
 * items and modifiers are not.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.armor.events.SetRemoveEvent;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;

public class Command extends Effect {

    public Command(Plugin plugin) {
        super(plugin, "COMMAND", "Execute Commands", "COMMAND:[COMMAND]:[ATTACK/DEFENSE/APPLY/UNAPPLY]:(PLAYER/TARGET):(CHANCE)");
    }

    @Override
    public void init() {
        registerEvent(ArmorEquipEvent.class, event -> {
            Player player = event.getPlayer();

            // After the 10-tick delay, hasEffect reflects the new gear. Every equip change re-runs
            // all current APPLY commands, not only those of the piece just put on.
            Bukkit.getScheduler().runTaskLater(getPlugin(), () -> {
                if (hasEffect(player, getName())) {
                    getArguments(player, getName()).forEach(argument -> {
                        String command = argument[1];
                        String type = argument[2];

                        if (!type.equalsIgnoreCase("APPLY")) {
                            return;
                        }

                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{PLAYER}", player.getName()));
                    });
                }
            }, 10L);
        });

        registerEvent(SetRemoveEvent.class, event -> {
            Player player = event.getPlayer();
            String name = event.getArmorSet();

            if (!ArmorManager.getManager().getArmorController().isWearingFullSet(player, name)) {
                // Entries come from the set's configured effect list, not from worn gear.
                // Splitting on ':' means a command containing a colon is cut at that point.
                ArmorManager.getManager().getArmorSets().get(name).getEffectList()
                        .stream()
                        .map(entry -> entry.split(":"))
                        .filter(parts -> parts[0].equalsIgnoreCase(getName()))
                        .forEach(args -> {
                            String command = args[1];
                            String type = args[2];

                            if (!type.equalsIgnoreCase("UNAPPLY")) {
                                return;
                            }

                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{PLAYER}", player.getName()));
                        });
            }
        });

        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (!(event.getDamager() instanceof Player)) {
                return;
            }

            Player player = (Player) event.getDamager();

            if (hasEffect(player, getName())) {
                getArguments(player, getName()).forEach(argument -> {
                    String command = argument[1];
                    String type = argument[2];

                    if (!type.equalsIgnoreCase("ATTACK")) {
                        return;
                    }

                    // Defaults: target PLAYER and chance 100; since the roll is 1..100, a missing
                    // chance always fires.
                    String target = "PLAYER";
                    if (argument.length > 3) {
                        target = argument[3];
                    }

                    int chance = 100;

                    if (argument.length > 4) {
                        chance = Integer.parseInt(argument[4]);
                    }

                    if ((ThreadLocalRandom.current().nextInt(100) + 1) <= chance) {
                        if (target.equalsIgnoreCase("PLAYER")) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{PLAYER}", player.getName()));
                        } else {
                            // The TARGET branch needs the victim to be a player, and only {TARGET}
                            // is replaced here; {PLAYER} stays literal.
                            if (!(event.getEntity() instanceof Player)) {
                                return;
                            }

                            command = command.replace("{TARGET}", event.getEntity().getName());

                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        }
                    }

                });
            }
        });

        // Mirror of the attack handler for DEFENSE entries, where the wearer is the one hurt and
        // the damager is the target.
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if (!(event.getEntity() instanceof Player)) {
                return;
            }

            Player player = (Player) event.getEntity();

            if (hasEffect(player, getName())) {
                getArguments(player, getName()).forEach(argument -> {
                    String command = argument[1];
                    String type = argument[2];

                    if (!type.equalsIgnoreCase("DEFENSE")) {
                        return;
                    }

                    String target = "PLAYER";
                    if (argument.length > 3) {
                        target = argument[3];
                    }

                    int chance = 100;

                    if (argument.length > 4) {
                        chance = Integer.parseInt(argument[4]);
                    }

                    if ((ThreadLocalRandom.current().nextInt(100) + 1) <= chance) {
                        if (target.equalsIgnoreCase("PLAYER")) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{PLAYER}", player.getName()));
                        } else {
                            // Non-player damagers such as mobs or projectiles skip TARGET commands
                            // but still allow PLAYER ones.
                            if (!(event.getDamager() instanceof Player)) {
                                return;
                            }

                            command = command.replace("{TARGET}", event.getDamager().getName());

                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        }
                    }

                });
            }
        });
    }
}
