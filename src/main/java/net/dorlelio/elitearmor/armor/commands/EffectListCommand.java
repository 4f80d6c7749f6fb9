package net.dorlelio.elitearmor.armor.commands;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.armor.gui.EffectListGUI;

import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class EffectListCommand extends EliteArmorCMD {

    /**
     * Opens the effect list menu. Only a player can run this; the command framework answers anyone
     * else.
     */
    @Subcommand("effects")
    public void getEffects(Player player){
        new EffectListGUI().openInventory(player);
    }

}
