/*
 * Toggles the debug mode held on the shared ArmorManager. Turning it off happens at once. Turning
 * it on needs a player to confirm in a small menu, whose Continue button sets the flag.
 */
package net.dorlelio.elitearmor.armor.commands;

import net.dorlelio.elitearmor.acf.BaseCommand;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Button;
import net.dorlelio.elitearmor.pluginapi.gui.menu.Menu;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class DebugCommand extends BaseCommand {

    @Subcommand("debug")
    @CommandPermission("elitearmor.debug")
    public void toggleDebug(CommandSender sender){
        // The flag lives on the shared manager, so a toggle by one sender applies to all.
        if(ArmorManager.getManager().isDebugMode()){
            ArmorManager.getManager().setDebugMode(false);
            Chat.msg(sender, "&a&l(!) &aYou have successfully disabled the debug mode.");
        }else if(sender instanceof Player){
            sendGui(((Player) sender));
        }else{
            // Turning it on takes the confirmation menu, which only a player can answer.
            Chat.msg(sender, "&c&l(!) &cOnly a player can enable the debug mode.");
        }
    }

    /**
     * Cancel sits in slot 3 and Continue in slot 5. Both handlers cancel the click so the panes
     * stay in the menu, and only Continue changes the flag. Closing the menu any other way leaves
     * debug mode off.
     */
    public void sendGui(Player player){
        Menu gui = new Menu("Are you sure?", 1);
        gui.setButton(3, new Button(new ItemStackBuilder(XMaterial.RED_STAINED_GLASS_PANE.parseItem())
                .setName("&c&lCancel").build(), (clicker, event) -> {
            event.setCancelled(true);
            clicker.closeInventory();
        }));
        gui.setButton(5, new Button(new ItemStackBuilder(XMaterial.LIME_STAINED_GLASS_PANE.parseItem())
                .setName("&a&lContinue").build(), (clicker, event) -> {
            event.setCancelled(true);
            // The flag is not checked again at click time, so clicking sets it to true whatever
            // its current value is.
            ArmorManager.getManager().setDebugMode(true);
            Chat.msg(clicker, "&c&l(!) &cYou have enabled the debug mode, this will print out",
                    "&cthe values of damage from the following effects; DAMAGE, REDUCTION, BOW_DAMAGE, BOW_REDUCTION");
            clicker.closeInventory();
        }));
        gui.open(player);
    }

}
