/*
 * Gives an omni item to an online player with a random or typed chance. A new Omni instance builds
 * each item.
 */
package net.dorlelio.elitearmor.armor.commands;

import com.google.common.primitives.Ints;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.elitearmor.armor.omni.Omni;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class OmniGiveCommand extends EliteArmorCMD {

    /**
     * percent is either "random" or an integer passed through unchanged. Any other text is
     * answered with INVALID_CHANCE.
     */
    @Subcommand("omni|omnigive")
    @CommandPermission("elitearmor.omni")
    @CommandCompletion("@players")
    public void giveOmni(CommandSender commandSender, OnlinePlayer target, String percent){

    	Player player = target.getPlayer();
    	// Checked before the chance text, so a full inventory is reported first. Once a slot is
    	// free, the one item added below fits.
    	if(player.getInventory().firstEmpty() == -1){
			Message.INVENTORY_FULL.msg(commandSender);
			return;
		}
    	// Anything but "random" must be a whole number.
    	if(!percent.equalsIgnoreCase("random") && Ints.tryParse(percent) == null){
			Message.INVALID_CHANCE.msg(commandSender);
			return;
		}
    	// Text that reaches this point is either "random" in any case or a number already accepted
    	// by Ints.tryParse, so the parseInt below cannot fail.
    	if(percent.equalsIgnoreCase("random")){
			// nextInt(100) gives 0 to 99, and adding 1 makes the chance 1 to 100. The draw happens
			// here rather than inside Omni.
			player.getInventory().addItem(new Omni().getItemStack(ThreadLocalRandom.current().nextInt(100)+1));
		}else player.getInventory().addItem(new Omni().getItemStack(Integer.parseInt(percent)));
    }

}
