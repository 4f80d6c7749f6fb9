package net.dorlelio.elitearmor.armor.commands;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.armor.gui.ArmorListGUI;

import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class ArmorListCommand extends EliteArmorCMD {

    /**
     * Opens the armor list menu. Only a player can run this; the command framework answers anyone
     * else.
     */
    @Subcommand("list|admin")
    public void getArmorList(Player player){
        new ArmorListGUI().openListInventory(player);
    }

}
