/*
 * Shows every registered effect as a book in a paged menu. Each book's name, description and usage
 * come from indexes 0, 1 and 2 of the String arrays in ArmorManager's effect list, and clicks are
 * cancelled.
 */
package net.dorlelio.elitearmor.armor.gui;

import java.util.List;

import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Button;
import net.dorlelio.elitearmor.pluginapi.gui.menu.types.PagedMenu;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EffectListGUI {

    public void openInventory(Player player) {
        int size = ArmorManager.getManager().getEffectList().size();
        // The menu gets one row per full 9 effects plus one, so 8 effects give 1 row, 9 give 2 and
        // 20 give 3.
        int invSize = 1+(size/9);
        PagedMenu inventory = new PagedMenu("View all Effects", invSize);
        for(int i = 0; i < size; i++) {
            inventory.appendButton(new Button(this.getItem(i), (clicker, event) -> event.setCancelled(true)));
        }
        inventory.open(player);
    }

    /**
     * getItem re-reads the effect list on each call, and the index must lie within it.
     */
    public ItemStack getItem(int index) {
        List<String[]> effects = ArmorManager.getManager().getEffectList();
        return new ItemStackBuilder(Material.BOOK)
                .setName("&5" + effects.get(index)[0])
                .addLore("&5Description: &d" + effects.get(index)[1])
                .addLore("&5Usage: &d" + effects.get(index)[2])
                .build();
    }
}
