/*
 * Gives extra copies of a caught fish. When a catch lands, FISH entries from the player, the held
 * item and the player's modifiers are summed. A clone of the caught stack, sized by that sum, is
 * then handed out alongside the normal catch, which the event still delivers.
 */
package net.dorlelio.elitearmor.armor.effects.types;

import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Fish extends Effect {

    public Fish(Plugin plugin) {
        super(plugin, "FISH", "Increase amount of fish caught during fishing", "FISH:[MULTIPLIER]");
    }

    @Override
    public void init() {
        registerEvent(PlayerFishEvent.class, event -> {
            Player player = event.getPlayer();

            // Other states, such as casting or reeling in nothing, are ignored, so the caught
            // entity is read only once something has been hooked.
            if (event.getState() != PlayerFishEvent.State.CAUGHT_FISH) return;
            // Starts at 0, not 1, because this counts extra copies: FISH:2 on a single fish adds a
            // stack of 2 on top of the one caught.
            int amount = 0;

            Item item = (Item) event.getCaught();
            // Cloned so that resizing the extra stack leaves the hooked item's own stack as it
            // was.
            ItemStack fish = item.getItemStack().clone();

            if (hasEffect(player, getName())) {
                for (String[] argument : getArguments(player, getName())) {
                    int multiplier = Integer.parseInt(argument[1]);

                    amount += multiplier;
                }
            }

            ItemStack itemStack = player.getItemInHand();

            if (itemStack != null && itemStack.getType() != Material.AIR) {
                if (hasEffect(itemStack, getName())) {
                    for (String[] argument : getArguments(itemStack, getName())) {
                        int multiplier = Integer.parseInt(argument[1]);

                        amount += multiplier;
                    }
                }
            }

            if (hasModifier(player, getName())) {
                for (String[] argument : getModifiers(player, getName())) {
                    int multiplier = Integer.parseInt(argument[1]);

                    amount += multiplier;
                }
            }

            if (amount > 0) {
                fish.setAmount(fish.getAmount() * amount);

                // firstEmpty returns -1 when no slot is free; the extra stack is then dropped at
                // the player's feet instead of added.
                if (player.getInventory().firstEmpty() == -1) {
                    player.getLocation().getWorld().dropItem(player.getLocation(), fish);
                } else {
                    player.getInventory().addItem(fish);
                }
            }
        });
    }
}
