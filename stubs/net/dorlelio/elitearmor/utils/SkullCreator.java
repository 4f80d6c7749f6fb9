// Stand-in for the player-head library the plug-in carried (not served): the skin URL goes on the
// stand-in server's skull meta.
package net.dorlelio.elitearmor.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullCreator {

    /** A player head wearing the skin at that texture URL. */
    public static ItemStack itemFromUrl(String url) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setTextureUrl(url);
        head.setItemMeta(meta);
        return head;
    }
}
