/*
 * Entry point for other code: its instance methods pass each call on to the ArmorManager singleton
 * and its effect, heroic and armor-controller parts. One shared instance is created lazily through
 * getArmorAPI and can be reached from any thread.
 */
package net.dorlelio.elitearmor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.dorlelio.elitearmor.armor.Armor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.Effect;

import org.bukkit.Color;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EliteArmorAPI {

    /**
     * Starts out null; getArmorAPI fills it on first use.
     */
    private static final AtomicReference<Object> armorAPI = new AtomicReference<>();

    /**
     * To obtain a map containing all the enabled Armor Sets.
     * @return LinkedHashMap
     */
    public LinkedHashMap<String, Armor> getArmorSets() {
        return ArmorManager.getManager().getArmorSets();
    }

    public void loadEffects(Class<? extends Effect>... effectClasses) {
        ArmorManager.getManager().getEffectManager().loadEffects(effectClasses);
    }

    public ItemStack createArmor(String armorSet, String type) {
        // An unknown armorSet name gives a null entry from the map, and calling createArmor on it
        // throws a NullPointerException; createWeapon behaves the same way.
        return this.getArmorSets().get(armorSet).createArmor(type);
    }

    public ItemStack createWeapon(String armorSet) {
        return this.getArmorSets().get(armorSet).createWeapon();
    }

    public ItemStack createHeroic(String armorType) {
        return ArmorManager.getManager().getHeroicManager().create(armorType);
    }

    public ItemStack createHeroic(String armorType, Color color) {
        return ArmorManager.getManager().getHeroicManager().create(armorType, color);
    }

    public ItemStack convert(ItemStack item) {
        return ArmorManager.getManager().getHeroicManager().convert(item);
    }

    public ItemStack convert(ItemStack item, String set) {
        return ArmorManager.getManager().getHeroicManager().convert(item, set);
    }

    public ItemStack getHeroicUpgrade(int chance) {
        return ArmorManager.getManager().getHeroicManager().createUpgrade(chance);
    }

    public ItemStack getHeroicUpgrade() {
        return ArmorManager.getManager().getHeroicManager().createUpgrade();
    }

    public List<String> getActiveArmorSets(UUID uuid) {
        // Looks up the player's entry in the controller's map of applied armor sets.
        return ArmorManager.getManager().getArmorController().getArmorSetApplied().get(uuid);
    }

    public List<String> getActiveArmorSets(Player player) {
        return getActiveArmorSets(player.getUniqueId());
    }

    public static EliteArmorAPI getArmorAPI() {
        final Object result = armorAPI.get();
        // Reads the reference once and returns any instance already stored; otherwise updateAndGet
        // installs a new one only if the slot is still empty, so callers racing on first use all
        // receive the same object.
        return (EliteArmorAPI) (result == armorAPI ? null : result != null ? result : armorAPI.updateAndGet(initProposal -> initProposal != null ? initProposal : new EliteArmorAPI()));
    }

}
