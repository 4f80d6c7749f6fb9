package net.dorlelio.elitearmor.pluginapi.gui.menu.types;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.dorlelio.elitearmor.pluginapi.gui.menu.Button;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Menu;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Template;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A menu spread over pages, each page a Menu of the same title and rows. A new page is made when
 * appendButton finds the last one full, and the template is applied to every page.
 */
public class PagedMenu {

    private final String title;
    private final int rows;
    private final List<Menu> pages = Lists.newArrayList();
    private final HashMap<UUID, Integer> viewing = Maps.newHashMap();
    private Template template;
    /**
     * The page setButton and the page buttons write to: the one the template is filling, else the
     * last page.
     */
    private Menu page;

    public PagedMenu(String title, int rows) {
        this.title = title;
        this.rows = rows;
        this.addPage();
    }

    public PagedMenu(String title, int rows, Template template) {
        this(title, rows);
        this.applyTemplate(template);
    }

    /**
     * Applies the template to the pages made so far, and later to each new page.
     */
    public void applyTemplate(Template template) {
        this.template = template;
        for (Menu menu : pages) {
            page = menu;
            template.set(this);
        }
    }

    public void setButton(int slot, Button button) {
        page.setButton(slot, button);
    }

    /**
     * Puts the button in the first empty slot of the last page, or of a new page when that one is
     * full.
     */
    public void appendButton(Button button) {
        int slot = page.getInventory().firstEmpty();
        if (slot == -1) {
            this.addPage();
            slot = page.getInventory().firstEmpty();
        }
        page.setButton(slot, button);
    }

    /**
     * The sixth slot of the bottom row (50 in six rows) opens the following page, if there is one.
     */
    public void addNextButton(ItemStack itemStack) {
        Menu from = page;
        page.setButton(rows * 9 - 4, new Button(itemStack, (player, event) -> {
            event.setCancelled(true);
            this.openPage(player, pages.indexOf(from) + 1);
        }));
    }

    /**
     * The fourth slot of the bottom row (48 in six rows) opens the page before, if there is one.
     */
    public void addPreviousButton(ItemStack itemStack) {
        Menu from = page;
        page.setButton(rows * 9 - 6, new Button(itemStack, (player, event) -> {
            event.setCancelled(true);
            this.openPage(player, pages.indexOf(from) - 1);
        }));
    }

    /**
     * Opens the page the player last viewed here, or the first page.
     */
    public void open(Player player) {
        this.open(player, false);
    }

    /**
     * With firstPage true the first page opens, else the page the player last viewed here.
     */
    public void open(Player player, boolean firstPage) {
        this.openPage(player, firstPage ? 0 : viewing.getOrDefault(player.getUniqueId(), 0));
    }

    private void openPage(Player player, int index) {
        if (index < 0 || index >= pages.size()) return;

        viewing.put(player.getUniqueId(), index);
        pages.get(index).open(player);
    }

    private void addPage() {
        page = new Menu(title, rows);
        pages.add(page);
        if (template != null) template.set(this);
    }
}
