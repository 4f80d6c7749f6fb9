/*
 * Builds a six-row paged menu with one button for each registered modifier, each showing a copy of
 * that modifier with a chance of 100. A template frames the grid with glass panes and adds next
 * and previous page signs. Clicking a modifier button gives the clicker a copy if they are an
 * operator or hold elitearmor.modifier.
 */
package net.dorlelio.elitearmor.modifiers.gui;

import net.dorlelio.elitearmor.modifiers.ModifiersManager;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Button;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Template;
import net.dorlelio.elitearmor.pluginapi.gui.menu.types.PagedMenu;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;

public class ModifiersList extends PagedMenu {

    public ModifiersList() {
        super("View Modifiers", 6, new Template() {
            @Override
            public void set(PagedMenu menu) {
                // Gray panes mark the four corners of the 54-slot grid and purple panes the rest
                // of the border; slots 48 and 50 of the bottom row get no pane.
                int[] graySlots = new int[]{0, 8, 45, 53};
                int[] purpleSlots = new int[]{1, 2, 3, 4, 5, 6, 7, 9, 17, 18, 26, 27, 35, 36, 44, 46, 47, 49, 51, 52};
                // Every pane click is cancelled, so the filler cannot be taken out of the menu.
                for (int graySlot : graySlots)
                    menu.setButton(graySlot, new Button(new ItemStackBuilder(XMaterial.GRAY_STAINED_GLASS_PANE.parseItem())
                            .setName(" ")
                            .build(),
                            (clicker, event) -> event.setCancelled(true)));
                for (int purpleSlot : purpleSlots)
                    menu.setButton(purpleSlot, new Button(new ItemStackBuilder(XMaterial.PURPLE_STAINED_GLASS_PANE.parseItem())
                            .setName(" ")
                            .build(),
                            (clicker, event) -> event.setCancelled(true)));
                menu.addNextButton(new ItemStackBuilder(XMaterial.OAK_SIGN.parseItem())
                        .setName("&dNext Page")
                        .addLore("&7Click to view next page")
                        .build());
                menu.addPreviousButton(new ItemStackBuilder(XMaterial.OAK_SIGN.parseItem())
                        .setName("&dPrevious Page")
                        .addLore("&7Click to view previous page")
                        .build());
            }
        });
        // The shown item and the item handed out are each built by create(100), and cancelling the
        // click keeps the shown stack itself from being moved.
        ModifiersManager.getModifiers().forEach((key, modifiers) -> appendButton(new Button(modifiers.create(100), (player, inventoryClickEvent) -> {
            inventoryClickEvent.setCancelled(true);
            if (player.isOp() || player.hasPermission("elitearmor.modifier")) player.getInventory().addItem(modifiers.create(100));
        })));
    }
}
