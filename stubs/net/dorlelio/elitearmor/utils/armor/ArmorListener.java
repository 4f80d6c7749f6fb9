// Stand-in for the armor-equip event library the plug-in carried (not served), written from its callers.
package net.dorlelio.elitearmor.utils.armor;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Turns clicks into and out of the armor slots, and right-clicks with armor in
 * hand into ArmorEquipEvents, fired before the piece moves.
 */
public class ArmorListener implements Listener {

    /** The list names block materials the real library equips nothing on a right-click of; the host clicks no blocks. */
    public ArmorListener(List<String> blockedMaterials) {
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player) || !(event.getClickedInventory() instanceof PlayerInventory)) return;
        Player player = (Player) event.getWhoClicked();
        ItemStack current = present(event.getCurrentItem());
        ItemStack cursor = present(event.getCursor());
        ArmorEquipEvent equip;

        if (event.getSlotType() == SlotType.ARMOR && event.getAction() != InventoryAction.NOTHING) {
            equip = new ArmorEquipEvent(player, current, event.getAction() == InventoryAction.PICKUP_ALL ? null : cursor);
        } else return;

        Bukkit.getPluginManager().callEvent(equip);
        if (equip.isCancelled()) event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onRightClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack item = present(event.getItem());
        if (armorSlot(item) == -1 || event.getPlayer().getInventory().getItem(armorSlot(item)) != null) return;

        ArmorEquipEvent equip = new ArmorEquipEvent(event.getPlayer(), null, item);
        Bukkit.getPluginManager().callEvent(equip);
        if (equip.isCancelled()) event.setCancelled(true);
    }

    private static ItemStack present(ItemStack item) {
        return item == null || item.getType() == Material.AIR ? null : item;
    }

    /** The PlayerInventory slot a piece is worn in, -1 for anything that is not worn. */
    public static int armorSlot(ItemStack item) {
        if (item == null) return -1;
        String name = item.getType().name();
        if (name.endsWith("_HELMET") || item.getType() == Material.PLAYER_HEAD) return 39;
        if (name.endsWith("_CHESTPLATE")) return 38;
        if (name.endsWith("_LEGGINGS")) return 37;
        return name.endsWith("_BOOTS") ? 36 : -1;
    }
}
