/*
 * Substitutes placeholder text in an item's display name and lore, using a map from search string
 * to replacement, and writes the edited meta back onto the same stack it returns.
 */
package net.dorlelio.elitearmor.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

    /**
     * Each key is a literal substring, not a pattern, and keys are applied one after another in
     * the map's key order, so a replacement value that contains another key may itself be
     * replaced. A null or empty map leaves the name and lore as they were, though the meta is
     * still written back.
     */
    public static ItemStack replaceData(ItemStack itemStack, Map<String, String> values) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        boolean hasDisplayName = itemMeta.hasDisplayName(), hasLore = itemMeta.hasLore();
        List<String> lore = new ArrayList<>();
        String displayName = itemStack.getType().name();
        if (hasDisplayName) {
            displayName = itemMeta.getDisplayName();
        }
        if (values != null && !values.isEmpty()) {
            if (hasDisplayName) {
                if (displayName != null) {
                    for (String key : values.keySet()) {
                        if (displayName.contains(key)) {
                            displayName = displayName.replace(key, values.get(key));
                        }
                    }
                }
                itemMeta.setDisplayName(Chat.color(displayName));
            }
            if (hasLore) {
                for (String line : itemMeta.getLore()) {
                    String replaced = line;
                    for (String key : values.keySet()) {
                        if (replaced.contains(key)) {
                            replaced = replaced.replace(key, values.get(key));
                        }
                    }
                    lore.add(Chat.color(replaced));
                }
                itemMeta.setLore(lore);
            }
        }
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

}
