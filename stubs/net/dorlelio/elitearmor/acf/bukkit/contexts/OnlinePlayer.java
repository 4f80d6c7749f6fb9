// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf.bukkit.contexts;

import org.bukkit.entity.Player;

/**
 * Command parameter holding a player who was online when the command was typed.
 */
public class OnlinePlayer {

    private final Player player;

    public OnlinePlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
