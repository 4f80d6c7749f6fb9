// Stand-in for the EliteEnchantments API, kept small: only the members this plug-in calls,
// written from their callers.
package net.dorlelio.eliteenchantments.enchants.events;

import net.dorlelio.eliteenchantments.enchants.data.CustomEnchant;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a custom enchant is about to activate for an entity. Cancelling it stops the
 * activation.
 */
public class EnchantActivationEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    private final LivingEntity player;
    private final CustomEnchant enchant;
    private boolean cancelled;

    public EnchantActivationEvent(LivingEntity player, CustomEnchant enchant) {
        this.player = player;
        this.enchant = enchant;
    }

    /**
     * The entity whose enchant activates; not always a player.
     */
    public LivingEntity getPlayer() {
        return player;
    }

    public CustomEnchant getEnchant() {
        return enchant;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
