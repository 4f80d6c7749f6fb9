package net.dorlelio.elitearmor.armor.commands;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.armor.gui.EffectListGUI;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class EffectListCommand extends EliteArmorCMD {

    /**
     * Opens the effect list menu. The sender must be a player, as it is cast without a check.
     */
    @Subcommand("effects")
    public void getEffects(CommandSender sender){
        Player player = ((Player) sender);
        new EffectListGUI().openInventory(player);
    }

}
