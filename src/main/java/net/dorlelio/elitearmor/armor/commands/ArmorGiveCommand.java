/*
 * Gives armor from a named set to an online player, either one piece or a bundle, chosen by a
 * short letter or a full word. The set name and the target's inventory are checked first, so a bad
 * set or a full inventory stops the command before any item is built.
 */
package net.dorlelio.elitearmor.armor.commands;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.elitearmor.armor.Armor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class ArmorGiveCommand extends EliteArmorCMD {

    @Subcommand("give|givearmor")
    @CommandPermission("elitearmor.give")
    @CommandCompletion("@players @sets")
    public void giveArmor(CommandSender commandSender, OnlinePlayer target, String set, String piece){
    	// The set must be a key of the loaded armor sets, or the sender gets SET__INVALID.
    	if(!ArmorManager.getManager().getArmorSets().containsKey(set)) {
    		Message.SET__INVALID.msg(commandSender);
    		return;
		}
    	
    	Player player = target.getPlayer();
		// firstEmpty returns -1 only when no slot is free, so a single free slot is enough to
		// pass, even for the bundles below. This check runs before the piece is read, so a full
		// inventory is reported even when the piece text is invalid.
		if(player.getInventory().firstEmpty() == -1){
			Message.INVENTORY_FULL.msg(commandSender);
			return;
		}
    	
    	Armor armor = ArmorManager.getManager().getArmorSets().get(set);

    	// Each option builds fresh items from the set, so repeated calls give separate copies. What
    	// does not fit in the target's inventory is dropped at their feet.
    	if(piece.equalsIgnoreCase("H") || piece.equalsIgnoreCase("helmet")){
    		ItemUtils.give(player, armor.createArmor("Helmet"));
    	}else if(piece.equalsIgnoreCase("C") || piece.equalsIgnoreCase("chestplate")){
    		ItemUtils.give(player, armor.createArmor("Chestplate"));
    	}else if(piece.equalsIgnoreCase("L") || piece.equalsIgnoreCase("leggings")){
    		ItemUtils.give(player, armor.createArmor("Leggings"));
    	}else if(piece.equalsIgnoreCase("B") || piece.equalsIgnoreCase("boots")){
    		ItemUtils.give(player, armor.createArmor("Boots"));
    	}else if(piece.equalsIgnoreCase("W") || piece.equalsIgnoreCase("weapon")){
    		ItemUtils.give(player, armor.createWeapon());
    	}else if(piece.equalsIgnoreCase("A") || piece.equalsIgnoreCase("armor")){
			ItemUtils.give(player, armor.createArmor("Helmet"));
			ItemUtils.give(player, armor.createArmor("Chestplate"));
			ItemUtils.give(player, armor.createArmor("Leggings"));
			ItemUtils.give(player, armor.createArmor("Boots"));
		}else if(piece.equalsIgnoreCase("S") || piece.equalsIgnoreCase("set")){
			ItemUtils.give(player, armor.createArmor("Helmet"));
			ItemUtils.give(player, armor.createArmor("Chestplate"));
			ItemUtils.give(player, armor.createArmor("Leggings"));
			ItemUtils.give(player, armor.createArmor("Boots"));
			ItemUtils.give(player, armor.createWeapon());
		}else{
    		// Any other piece text, such as "x", ends up here, and only after the set and
    		// inventory checks have passed.
    		Message.SET__INVALID_TYPE.msg(commandSender);
		}
    }

}
