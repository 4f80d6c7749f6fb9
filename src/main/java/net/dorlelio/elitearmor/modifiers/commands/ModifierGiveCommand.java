/*
 * Handles the modifier subcommand: it looks up a registered modifier by name and gives an online
 * player one item of it with a random or a given chance. The name, a free inventory slot and the
 * chance are checked in that order, and the first failure sends its message and stops.
 */
package net.dorlelio.elitearmor.modifiers.commands;

import com.google.common.primitives.Ints;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.elitearmor.modifiers.Modifiers;
import net.dorlelio.elitearmor.modifiers.ModifiersManager;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class ModifierGiveCommand extends EliteArmorCMD {

    @Subcommand("modifier")
    @CommandPermission("elitearmor.modifier")
    @CommandCompletion("@players @modifiers")
    public void giveModifier(CommandSender sender, OnlinePlayer onlinePlayer, String name, String chance) {
        // The name must match a key of the modifier registry as typed, and an unknown name is
        // refused before the target's inventory is looked at.
        if (!ModifiersManager.getModifiers().containsKey(name)) {
            Message.MOD__INVALID.msg(sender);
            return;
        }
        Player player = onlinePlayer.getPlayer();
        if (player.getInventory().firstEmpty() == -1) {
            Message.INVENTORY_FULL.msg(sender);
            return;
        }
        Modifiers modifiers = ModifiersManager.getModifiers().get(name);
        if (!chance.equalsIgnoreCase("random") && Ints.tryParse(chance) == null) {
            Message.INVALID_CHANCE.msg(sender);
            return;
        }
        // The earlier tryParse check means parseInt gets only valid int text here, while "random"
        // calls the no-argument create instead.
        if (chance.equalsIgnoreCase("random")) player.getInventory().addItem(modifiers.create());
        else player.getInventory().addItem(modifiers.create(Integer.parseInt(chance)));
    }

}
