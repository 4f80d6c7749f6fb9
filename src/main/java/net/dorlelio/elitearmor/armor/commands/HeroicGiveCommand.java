/*
 * Gives a heroic upgrade item to an online player, with either a random chance or one typed by the
 * sender, through the heroic manager's createUpgrade.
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
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class HeroicGiveCommand extends EliteArmorCMD {

    /**
     * percent is either "random", which gives a chance of 1-100, or an integer passed to
     * createUpgrade unchanged. Any other text is answered with INVALID_CHANCE.
     */
    @Subcommand("heroic|heroicgive")
    @CommandPermission("elitearmor.heroic")
    @CommandCompletion("@players")
    public void giveHeroic(CommandSender commandSender, OnlinePlayer target, String percent){
    	Player player = target.getPlayer();
    	// This runs before the chance check, so a full inventory is reported even when the chance
    	// text is invalid. Because a free slot is guaranteed, the single item given below has
    	// room.
    	if(player.getInventory().firstEmpty() == -1){
			Message.INVENTORY_FULL.msg(commandSender);
			return;
		}
    	// Anything but "random" must be a whole number.
    	if(!percent.equalsIgnoreCase("random") && Ints.tryParse(percent) == null){
			Message.INVALID_CHANCE.msg(commandSender);
			return;
		}
    	// "random" matches in any case, such as "RANDOM". Any other text has already passed
    	// Ints.tryParse, so parseInt cannot fail here, and values such as "-5" or "250" pass
    	// through as they are.
    	if(percent.equalsIgnoreCase("random")){
    	    player.getInventory().addItem(ArmorManager.getManager().getHeroicManager().createUpgrade());
		}else player.getInventory().addItem(ArmorManager.getManager().getHeroicManager().createUpgrade(Integer.parseInt(percent)));
    }

}
