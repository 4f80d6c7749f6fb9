/*
 * Builds Armor objects from the per-set YAML configurations held by ArmorManager and stores them
 * in the manager's set map. getArmorSets walks every loaded file name, calls getArmorSet for each,
 * and stores the result under the same name, so the file map must be filled before it runs.
 */
package net.dorlelio.elitearmor.armor.controllers;

import net.dorlelio.elitearmor.armor.Armor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import com.cryptomorin.xseries.XSound;

import org.bukkit.configuration.file.YamlConfiguration;

public class ArmorConfigurationController {

    /**
     * Expects name to be a key of the armor file map. Optional keys fall back to null sounds and
     * the message "none", and Required-Items reads as 0 when it is absent.
     */
    public Armor getArmorSet(String name) {
        YamlConfiguration config = ArmorManager.getManager().getArmorFiles().get(name);
        XSound apply = null;

        if(config.contains("Sounds.apply")) {
            // A sound name that XSound cannot match leaves the sound null instead of failing the
            // load.
            if (XSound.matchXSound(config.getString("Sounds.apply")).isPresent()) {
                apply = XSound.matchXSound(config.getString("Sounds.apply")).get();
            }
        }

        XSound remove = null;

        if(config.contains("Sounds.remove")) {
            if (XSound.matchXSound(config.getString("Sounds.remove")).isPresent()) {
                remove = XSound.matchXSound(config.getString("Sounds.remove")).get();
            }
        }

        String applyMessage = "none";
        if(config.contains("Apply-Message")) {
            applyMessage = config.getString("Apply-Message");
        }

        String removeMessage = "none";
        if(config.contains("Remove-Message")) {
            removeMessage = config.getString("Remove-Message");
        }

        return new Armor(ArmorManager.getManager(), name, applyMessage, removeMessage, config.getInt("Required-Items"), apply,
                remove, config.getStringList("Effects"), config.getStringList("Weapon.effects"));
    }

    public void getArmorSets() {
        ArmorManager.getManager().getArmorFiles().keySet().forEach(name -> {
            try {
                ArmorManager.getManager().getArmorSets().put(name, getArmorSet(name));
            } catch(Exception | Error exception) {
                Chat.log("&cError Occurred when trying to load " + name + " armor set!");
                Chat.log("&cMake sure the formatting is correct");
                exception.printStackTrace();
            }

        });
    }
}
