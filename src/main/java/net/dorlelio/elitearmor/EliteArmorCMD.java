/*
 * Command handler for /ea and its aliases: the default action prints a help page, and reload reads
 * configuration again from the plugin's data folder. Reload walks the armor and modifiers folders
 * and parses each regular file as YAML into the manager maps, keyed by file name without its
 * extension. It then rebuilds the armor sets and modifiers and reloads the crates.
 */
package net.dorlelio.elitearmor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.dorlelio.elitearmor.acf.BaseCommand;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Default;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.controllers.ArmorConfigurationController;
import net.dorlelio.elitearmor.modifiers.ModifiersManager;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class EliteArmorCMD extends BaseCommand {

    @Default
    public void helpMessage(CommandSender sender) {
        // Only prints usage text; of the listed actions, reload is the only one handled in this
        // class.
        Chat.msg(sender, "",
                "&5&lElite&5Armor &f- &7[Page &f1&7/&f1&7]",
                "",
                "&d/elitearmor &5give &7<player> <set-name> <type;H;C;L;B;W;A;S> &8- &fGive player an armor piece/set",
                "&d/elitearmor &5upgrade &7<player> <set-name> <chance;random|value> &8- &fGive player a upgrade",
                "&d/elitearmor &5modifier &7<player> <set-name> <chance;random|value> &8- &fGive player a modifier",
                "&d/elitearmor &5omni &7<player> <percent> &8- &fGive omni upgrade",
                "&d/elitearmor &5heroic &7<player> <percent> &8- &fGive heroic upgrade",
                "&d/elitearmor &5list &8- &fOpen Armor list gui",
                "&d/elitearmor &5effects &8- &fOpen effect list gui",
                "&d/elitearmor &5reload &8- &fReload all armor files",
                ""
        );
    }

    @Subcommand("reload")
    @CommandPermission("elitearmor.reload")
    public void onReload(CommandSender sender) {
        // Load Armor
        try (final Stream<Path> paths = Files.walk(Paths.get(EliteArmor.getInstance().getDataFolder().getAbsolutePath() + "/armor/"))) {
            // Files.walk also goes into subfolders, so a nested file is keyed by its own name
            // alone, and a file with the same name elsewhere replaces the earlier entry.
            paths.filter(Files::isRegularFile).forEach(file -> {
                String plain = file.getFileName().toString();
                // Strips only the last extension: "gold.set.yml" becomes "gold.set"; a name
                // without a dot is used as it is.
                if (plain.contains("."))
                    plain = plain.substring(0, plain.lastIndexOf('.'));

                // put replaces entries with the same key but never removes keys, so sets whose
                // file was deleted stay in the map.
                ArmorManager.getManager().getArmorFiles().put(plain,
                        YamlConfiguration.loadConfiguration(file.toFile()));
            });
        } catch (IOException e) {
            // A missing folder or a walk failure is only printed; reload goes on to the modifiers
            // and still sends the success message.
            e.printStackTrace();
        }

        // Load Modifiers
        try (final Stream<Path> paths = Files.walk(Paths.get(EliteArmor.getInstance().getDataFolder().getAbsolutePath() + "/modifiers/"))) {
            paths.filter(Files::isRegularFile).forEach(file -> {
                String plain = file.getFileName().toString();
                if (plain.contains("."))
                    plain = plain.substring(0, plain.lastIndexOf('.'));

                ModifiersManager.getModifierFiles().put(plain,
                        YamlConfiguration.loadConfiguration(file.toFile()));
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs only after both file maps are refilled, so the rebuilt sets and modifiers come from
        // the files just read.
        new ArmorConfigurationController().getArmorSets();
        new ModifiersManager(EliteArmor.getInstance()).loadModifiers();

        // Crates
        EliteArmor.getInstance().crateManager.reload();

        Chat.msg(sender, "&a&l(&2!&a&l) &aReloaded all files.", "&4Please use this command with caution and do not replace restarting your server with this");
    }
}
