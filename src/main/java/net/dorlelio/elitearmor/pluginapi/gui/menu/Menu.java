package net.dorlelio.elitearmor.pluginapi.gui.menu;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.function.BiConsumer;

import lombok.Getter;
import lombok.Setter;

import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A chest menu of the given number of rows. The menu is its inventory's holder, so the listener
 * registered by PluginAPI finds it from a click or close event.
 */
public class Menu implements InventoryHolder {

    @Getter
    private final Inventory inventory;
    private final HashMap<Integer, Button> buttons = Maps.newHashMap();
    /**
     * Null until setCloseAction is called.
     */
    @Getter
    @Setter
    private BiConsumer<Player, InventoryCloseEvent> closeAction;

    public Menu(String title, int rows) {
        this.inventory = Bukkit.createInventory(this, rows * 9, Chat.color(title));
    }

    /**
     * Replaces whatever the slot held, in the inventory too, so players viewing it see the change.
     */
    public void setButton(int slot, Button button) {
        buttons.put(slot, button);
        inventory.setItem(slot, button.getItemStack());
    }

    /**
     * Null when the slot has no button.
     */
    public Button getButton(int slot) {
        return buttons.get(slot);
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }
}
