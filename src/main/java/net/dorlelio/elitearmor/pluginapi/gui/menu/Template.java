package net.dorlelio.elitearmor.pluginapi.gui.menu;

import net.dorlelio.elitearmor.pluginapi.gui.menu.types.PagedMenu;

/**
 * Fills each page of a paged menu as it is made, for example with a border and the page buttons.
 * Buttons the template sets land on the page being filled.
 */
public interface Template {

    void set(PagedMenu menu);
}
