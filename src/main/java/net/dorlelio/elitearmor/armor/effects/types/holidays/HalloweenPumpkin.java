/*
 * Gives a chance, when one player hits another, to swap the target's helmet for a glowing
 * jack-o'-lantern for a set number of seconds. Each hit reads chance and duration from the
 * attacker's effects, the held item's effects and the attacker's modifiers, and each of these can
 * trigger on its own. The pumpkinPlayers map holds each pumpkined player's original helmet, and a
 * scheduled task, a quit or a death puts it back through revertPumpkin. While a player has an
 * entry, clicks on the helmet slot and equip events that would take the pumpkin off are cancelled.
 */
package net.dorlelio.elitearmor.armor.effects.types.holidays;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.armor.effects.Effect;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;
import net.dorlelio.elitearmor.utils.armor.ArmorEquipEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class HalloweenPumpkin extends Effect implements Listener {

    public HalloweenPumpkin(Plugin plugin) {
        // The usage string gives the layout the handlers read: chance at index 1 and duration in
        // seconds at index 2 of each argument array.
        super(plugin, "HALLOWEEN_PUMPKIN", "Set enemies head to pumpkin", "HALLOWEEN_PUMPKIN:[CHANCE]:[DURATION]");
    }

    @Override
    public void init() {
        registerEvent(EntityDamageByEntityEvent.class, event -> {
            if(event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
                Player player = (Player) event.getDamager(), target = (Player) event.getEntity();
                if (hasEffect(player, getName())) {
                    for (String[] argument : getArguments(player, getName())) {
                        double chance = Double.parseDouble(argument[1]);
                        long duration = Long.parseLong(argument[2]);
                        // nextInt(100)+1 rolls 1 to 100, so a chance of 25 triggers on rolls 1 to
                        // 25, about one hit in four. A chance of 12.5 triggers on rolls 1 to 12,
                        // 100 or more always triggers, and 0 never does.
                        if(ThreadLocalRandom.current().nextInt(100)+1 <= chance) this.triggerPumpkin(player, target, duration);
                    }
                }

                ItemStack itemStack = player.getItemInHand();
                // The held item is checked on its own, so an armor effect and a weapon effect with
                // this name can both roll on the same hit.
                if(itemStack != null && itemStack.getType() != Material.AIR && hasEffect(itemStack, getName())) {
                    for (String[] argument : getArguments(itemStack, getName())) {
                        double chance = Double.parseDouble(argument[1]);
                        long duration = Long.parseLong(argument[2]);
                        if(ThreadLocalRandom.current().nextInt(100)+1 <= chance) this.triggerPumpkin(player, target, duration);
                    }
                }

                //modifiers
                if(hasModifier(player, getName())) {
                    // Modifiers are a third source, so one hit can start several triggers.
                    for (String[] argument : getModifiers(player, getName())) {
                        double chance = Double.parseDouble(argument[1]);
                        long duration = Long.parseLong(argument[2]);
                        if(ThreadLocalRandom.current().nextInt(100)+1 <= chance) this.triggerPumpkin(player, target, duration);
                    }
                }
            }
        });

        registerEvent(PlayerQuitEvent.class, event -> {
            final Player player = event.getPlayer();
            // Restoring on quit puts the stored helmet back and drops the entry before the player
            // leaves, without waiting for the scheduled task.
            if (pumpkinPlayers.containsKey(player.getUniqueId())) this.revertPumpkin(player);
        });

        registerEvent(PlayerDeathEvent.class, event -> {
            final Player player = event.getEntity();
            // Death restores the stored helmet and drops the entry right away, without waiting for
            // the scheduled task.
            if (pumpkinPlayers.containsKey(player.getUniqueId())) this.revertPumpkin(player);
        });

        registerEvent(InventoryClickEvent.class, event -> {
            final Player player = (Player) event.getWhoClicked();
            // Slot 39 is the helmet slot of a player's inventory.
            if (pumpkinPlayers.containsKey(player.getUniqueId()) && event.getSlot() == 39) event.setCancelled(true);
        });

        registerEvent(ArmorEquipEvent.class, event -> {
            final Player player = event.getPlayer();
            final ItemStack itemStack = event.getOldArmorPiece();
            // Only events that take a piece off matter; putting a piece into an empty slot passes
            // through.
            if(itemStack == null || itemStack.getType() == Material.AIR) return;

            // The pumpkin check runs inside the equip event, so cancelling it keeps the pumpkin on.
            if(pumpkinPlayers.containsKey(player.getUniqueId())) {
                final NBTItem nbtItem = new NBTItem(itemStack);
                // The PumpkinPlayer NBT key marks the pumpkin, so only its removal is cancelled
                // and other armor swaps go through.
                if(nbtItem.hasNBTData() && nbtItem.hasKey("PumpkinPlayer")) event.setCancelled(true);
            }
        });
    }

    /**
     * Maps a target's UUID to the helmet they wore before the pumpkin, or to an AIR item when the
     * slot was empty, so a revert then clears the slot.
     */
    private HashMap<UUID, ItemStack> pumpkinPlayers = Maps.newHashMap();

    public void triggerPumpkin(Player player, Player target, long duration) {
        // Starts as AIR so an empty helmet slot is stored, and later restored, as empty.
        ItemStack itemStack = new ItemStack(Material.AIR);
        // keep the target's own helmet so it can be restored afterwards
        ItemStack helmet = target.getInventory().getHelmet();
        if(helmet != null && helmet.getType() != Material.AIR) itemStack = helmet.clone();
        // Keyed by the target's UUID. A later trigger while the pumpkin is on keeps the stored
        // helmet, as the one worn then is the pumpkin.
        this.pumpkinPlayers.putIfAbsent(target.getUniqueId(), itemStack);
        // The pumpkin names the attacker in its lore and carries the PumpkinPlayer NBT key with a
        // random UUID, which the equip handler looks for.
        target.getInventory().setHelmet(new ItemStackBuilder(Material.JACK_O_LANTERN)
                .setName("&6&lOoOoOo Spooky")
                .addLore("&7Triggered by " + player.getName())
                .withGlow()
                .nbt()
                .set("PumpkinPlayer", UUID.randomUUID().toString())
                .build());

        // Duration is in seconds and the delay is in ticks, so a duration of 5 waits 100 ticks.
        // Each trigger schedules its own revert: with two overlapping triggers, the first revert
        // to run restores the helmet and the later one finds no entry and returns.
        Bukkit.getScheduler().runTaskLater(getPlugin(), () -> this.revertPumpkin(target), duration*20L);
    }

    /**
     * Puts the stored helmet back, then drops the player's entry. With no entry, as when an
     * earlier revert, a quit or a death has already put it back, the helmet is left alone.
     */
    public void revertPumpkin(Player player) {
        final ItemStack itemStack = pumpkinPlayers.get(player.getUniqueId());
        if (itemStack == null) return;
        // Setting the stored helmet also replaces the pumpkin, and it happens before the entry is
        // removed.
        player.getInventory().setHelmet(itemStack);
        this.pumpkinPlayers.remove(player.getUniqueId());
    }

}
