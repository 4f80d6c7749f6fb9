/*
 * Handles the admin subcommand that gives an online player one or more crate items. It checks the
 * crate name against the loaded crate map and requires at least one free slot before any item is
 * built. Error messages go to the command sender, not to the receiving player.
 */
package net.dorlelio.elitearmor.crate.commands;

import java.util.stream.IntStream;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Default;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.elitearmor.crate.ArmorCrateManager;
import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class CrateGiveCommand extends EliteArmorCMD {

    @Subcommand("crate|givecrate|armorcrate")
    @CommandPermission("elitearmor.crate")
    @CommandCompletion("@players @crates")
    public void giveCrate(CommandSender sender, OnlinePlayer onlinePlayer, String crate, @Default("1") Integer amount) {
        // The lookup is an exact, case-sensitive match against the config section keys that
        // ArmorCrateManager loaded.
        if (!ArmorCrateManager.getCrates().containsKey(crate)) {
            Message.CRATE__INVALID.msg(sender);
            return;
        }

        Player player = onlinePlayer.getPlayer();
        // Only one free slot is required, even when a larger amount is requested.
        if (player.getInventory().firstEmpty() == -1) {
            Message.INVENTORY_FULL.msg(sender);
            return;
        }

        // Each iteration builds a separate stack, and one that does not fit is dropped at the
        // player's feet. An amount of zero or less gives nothing, because the range is empty.
        IntStream.range(0, amount).forEach(value -> ItemUtils.give(player, ArmorCrateManager.getCrates().get(crate).getItemStack()));
    }

}
