package net.dorlelio.elitearmor.armor.commands;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.armor.gui.ArmorListGUI;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class ArmorListCommand extends EliteArmorCMD {

    /**
     * Opens the armor list menu. The sender must be a player, since it is cast without a check.
     */
    @Subcommand("list|admin")
    public void getArmorList(CommandSender sender){
        Player player = ((Player) sender);
        new ArmorListGUI().openListInventory(player);
    }

}
