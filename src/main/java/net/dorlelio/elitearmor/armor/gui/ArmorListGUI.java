/*
 * Builds two chest menus for browsing armor sets. openListInventory lays out a bordered paged menu
 * with next and previous sign buttons and one book per set name from ArmorManager. Clicking a book
 * opens openArmorInventory for that key. That one-row menu shows the set's four armor pieces in
 * slots 0 to 3 and its weapon in slot 4, gives operators a fresh copy on click, and has a barrier
 * in slot 8 that returns to the list. Every button cancels its click, so nothing can be taken out
 * of the menus.
 */
package net.dorlelio.elitearmor.armor.gui;

import java.util.concurrent.atomic.AtomicInteger;

import net.dorlelio.elitearmor.armor.Armor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Button;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Menu;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Template;
import net.dorlelio.elitearmor.pluginapi.gui.menu.types.PagedMenu;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ArmorListGUI {

    public void openListInventory(Player player) {
        PagedMenu inventory = new PagedMenu("View Armor Sets", 6);
        inventory.applyTemplate(new Template() {
            @Override
            public void set(PagedMenu menu) {
                menu.addNextButton(new ItemStackBuilder(XMaterial.OAK_SIGN.parseItem())
                        .setName("&dNext Page")
                        .addLore("&7Click to view next page")
                        .build());

                menu.addPreviousButton(new ItemStackBuilder(XMaterial.OAK_SIGN.parseItem())
                        .setName("&dPrevious Page")
                        .addLore("&7Click to view previous page")
                        .build());

                // The menu has 6 rows of 9 slots. Slots 0, 8, 45 and 53 are the corners. The purple
                // slots fill the rest of the border except 48 and 50.
                int[] graySlots = {0, 8, 45, 53};
                int[] purpleSlots = {1, 2, 3, 4, 5, 6, 7, 9, 17, 18, 26, 27, 35, 36, 44, 46, 47, 49, 51, 52};
                for (int graySlot : graySlots) {
                    menu.setButton(graySlot,
                            new Button(new ItemStackBuilder(XMaterial.GRAY_STAINED_GLASS_PANE.parseItem())
                                    .setName(" ").build(), (clicker, event) -> event.setCancelled(true)));
                }
                for (int purpleSlot : purpleSlots) {
                    menu.setButton(purpleSlot,
                            new Button(new ItemStackBuilder(XMaterial.PURPLE_STAINED_GLASS_PANE.parseItem())
                                    .setName(" ").build(), (clicker, event) -> event.setCancelled(true)));
                }
            }
        });

        // There is one book per set key, in the order the map's key set gives.
        // StringUtils.capitalize only upper-cases the first letter for display, while the raw key
        // is what gets passed on.
        for (String key : ArmorManager.getManager().getArmorSets().keySet()) {
            inventory.appendButton(new Button(new ItemStackBuilder(Material.BOOK)
                    .setName("&c&l&n" + StringUtils.capitalize(key))
                    .addLore("&7Click to view this armor set")
                    .build(), (clicker, event) -> {
                event.setCancelled(true);
                // Each button captures its own loop key, so each book opens its own set.
                this.openArmorInventory(clicker, key);
            }));
        }
        inventory.open(player);
    }

    public void openArmorInventory(Player player, String set) {
        Armor armor = ArmorManager.getManager().getArmorSets().get(set);
        Menu inventory = new Menu("Viewing Armor Set", 1);
        // These names go to createArmor one by one, and slot i follows their order, so Helmet
        // lands in slot 0 and Boots in slot 3.
        String[] armorTypes = {"Helmet", "Chestplate", "Leggings", "Boots"};
        AtomicInteger i = new AtomicInteger();
        for (String armorType : armorTypes) {
            inventory.setButton(i.get(), new Button(armor.createArmor(armorType), (clicker, event) -> {
                event.setCancelled(true);
                // Non-operators can look but get nothing, since the click is already cancelled.
                if(!clicker.isOp()) return;

                // A new item is built on each click instead of handing out the displayed one.
                clicker.getInventory().addItem(armor.createArmor(armorType));
            }));
            i.getAndIncrement();
        }
        // A NullPointerException while building the weapon button is caught, so the menu still
        // opens with the armor pieces and no weapon button.
        try {
            inventory.setButton(i.get(), new Button(armor.createWeapon(), (clicker, event) -> {
                event.setCancelled(true);
                if(!clicker.isOp()) return;

                clicker.getInventory().addItem(armor.createWeapon());
            }));
        } catch (NullPointerException ignored){}

        // Slot 8 is the last slot of the single row, past the weapon in slot 4.
        inventory.setButton(8, new Button(new ItemStackBuilder(Material.BARRIER)
                .setName("&c&lReturn")
                .addLore("&7Click to return to armor list")
                .build(), (clicker, event) -> {
            event.setCancelled(true);
            this.openListInventory(clicker);
        }));

        inventory.open(player);
    }
}
