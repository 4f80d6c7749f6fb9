/*
 * Deprecated subclass that only passes the given player on to the same-named class in the bukkit
 * contexts package.
 */
package net.dorlelio.elitearmor.acf.contexts;

import org.bukkit.entity.Player;

@Deprecated
public class OnlinePlayer extends net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer {
    public OnlinePlayer(Player player) {
        super(player);
    }
}
