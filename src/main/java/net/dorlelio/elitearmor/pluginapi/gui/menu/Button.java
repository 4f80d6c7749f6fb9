package net.dorlelio.elitearmor.pluginapi.gui.menu;

import java.util.function.BiConsumer;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An item shown in a menu slot and the action run when a player clicks it. The action decides
 * itself whether to cancel the click.
 */
@Getter
@AllArgsConstructor
public class Button {

    private final ItemStack itemStack;
    private final BiConsumer<Player, InventoryClickEvent> action;
}
