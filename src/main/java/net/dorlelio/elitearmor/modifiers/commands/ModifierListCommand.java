/*
 * Opens the paged modifier menu for the player who runs the modifierlist subcommand.
 */
package net.dorlelio.elitearmor.modifiers.commands;

import net.dorlelio.elitearmor.acf.BaseCommand;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.modifiers.gui.ModifiersList;

import org.bukkit.entity.Player;

/**
 * Shares its alias list with the give commands, so modifierlist sits beside extractor and modifier
 * under the same root command.
 */
@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class ModifierListCommand extends BaseCommand {

    @Subcommand("modifierlist")
    @CommandPermission("elitearmor.modifier")
    @CommandCompletion("@players @sets")
    public void getModifierList(Player sender) {
        // Only a player can run this; the command framework answers anyone else.
        new ModifiersList().open(sender, true);
    }

}
