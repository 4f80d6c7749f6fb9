/*
 * Gives a set's upgrade item to an online player. The checks run in a fixed order (set name, then
 * a free inventory slot, then the chance text), and the first failure decides the single message
 * the sender sees.
 */
package net.dorlelio.elitearmor.armor.commands;

import com.google.common.primitives.Ints;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.upgrade.Upgrade;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class UpgradeGiveCommand extends EliteArmorCMD {

    /**
     * Gives an upgrade item for one set. percent is "random" or an integer, and other text is
     * answered with INVALID_CHANCE.
     */
    @Subcommand("upgrade|giveupgrade")
    @CommandPermission("elitearmor.upgrade")
    @CommandCompletion("@players @sets")
    public void giveUpgrade(CommandSender commandSender, OnlinePlayer target, String set, String percent){
    	if(!ArmorManager.getManager().getArmorSets().containsKey(set)) {
    		Message.SET__INVALID.msg(commandSender);
    		return;
		}


		Player player = target.getPlayer();
		// One free slot is enough, since exactly one upgrade item is added below.
		if(player.getInventory().firstEmpty() == -1){
			Message.INVENTORY_FULL.msg(commandSender);
			return;
		}

    	// Anything but "random" must be a whole number.
    	if(!percent.equalsIgnoreCase("random") && Ints.tryParse(percent) == null){
			Message.INVALID_CHANCE.msg(commandSender);
			return;
		}
    	// "random" calls create() with no chance, so the random range is whatever Upgrade chooses.
    	// A typed number goes to create(int) after tryParse has accepted it.
    	if(percent.equalsIgnoreCase("random")){
    	    player.getInventory().addItem(new Upgrade(set).create());
		}else player.getInventory().addItem(new Upgrade(set).create(Integer.parseInt(percent)));

    }

}
