package net.dorlelio.elitearmor.pluginapi;

import net.dorlelio.elitearmor.pluginapi.gui.menu.Button;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class PluginAPI {

    /**
     * Registers the listener that runs menu buttons and close actions. Call once on enable.
     */
    public static void implementMenuListeners(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(new MenuListener(), plugin);
    }

    public static class MenuListener implements Listener {

        /**
         * Only clicks in the menu's own (top) inventory reach a button; the button's action
         * decides whether to cancel.
         */
        @EventHandler
        public void onClick(InventoryClickEvent event) {
            Inventory inventory = event.getClickedInventory();
            if (inventory == null || !(inventory.getHolder() instanceof Menu)) return;

            Button button = ((Menu) inventory.getHolder()).getButton(event.getSlot());
            if (button != null) button.getAction().accept((Player) event.getWhoClicked(), event);
        }

        @EventHandler
        public void onClose(InventoryCloseEvent event) {
            if (!(event.getInventory().getHolder() instanceof Menu)) return;

            Menu menu = (Menu) event.getInventory().getHolder();
            if (menu.getCloseAction() != null) menu.getCloseAction().accept((Player) event.getPlayer(), event);
        }
    }
}
