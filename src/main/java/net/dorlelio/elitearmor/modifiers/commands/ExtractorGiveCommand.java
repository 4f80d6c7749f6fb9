/*
 * Handles the extractor subcommand, which gives an online player one crystal extractor item with
 * either a random chance or a chance given as a whole number. It checks for a free slot and then
 * for a valid chance, so a rejected call changes no inventory.
 */
package net.dorlelio.elitearmor.modifiers.commands;

import com.google.common.primitives.Ints;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.elitearmor.modifiers.Extractor;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class ExtractorGiveCommand extends EliteArmorCMD {

    @Subcommand("extractor")
    @CommandPermission("elitearmor.extractor")
    @CommandCompletion("@players")
    public void giveExtractor(CommandSender sender, OnlinePlayer onlinePlayer, String chance) {
        Player player = onlinePlayer.getPlayer();
        // firstEmpty returns -1 when no slot is empty; this runs first, so a full inventory is
        // refused even if the item could stack.
        if (player.getInventory().firstEmpty() == -1) {
            Message.INVENTORY_FULL.msg(sender);
            return;
        }
        Extractor extractor = new Extractor(EliteArmor.getInstance());
        // Ints.tryParse gives null for text that is not a whole number or that overflows int, such
        // as "abc" or "9999999999"; "random" in any letter case skips this test.
        if (!chance.equalsIgnoreCase("random") && Ints.tryParse(chance) == null) {
            Message.INVALID_CHANCE.msg(sender);
            return;
        }
        if (chance.equalsIgnoreCase("random")) player.getInventory().addItem(extractor.create());
        else player.getInventory().addItem(extractor.create(Integer.parseInt(chance)));
    }

}
