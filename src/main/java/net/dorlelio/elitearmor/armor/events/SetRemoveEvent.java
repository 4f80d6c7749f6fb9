package net.dorlelio.elitearmor.armor.events;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a player stops wearing the full pieces of an armor set, while the set is still
 * recorded as applied.
 */
@Getter
@RequiredArgsConstructor
public class SetRemoveEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final String armorSet;

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
