/*
 * Creates one instance of each effect type, records its name, description and usage in the armor
 * manager's effect list, and then runs its init. Effect types tied to other plugins are loaded
 * only when those plugins are enabled at the time of the call, and Bless.runTasks is called after
 * all loading is done. Each type is built through a public constructor that takes a Plugin. A type
 * that fails to construct or initialise is printed and skipped, and the remaining types still
 * load.
 */
package net.dorlelio.elitearmor.armor.effects;

import java.util.Arrays;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.effects.types.Bless;
import net.dorlelio.elitearmor.armor.effects.types.Bomber;
import net.dorlelio.elitearmor.armor.effects.types.BossDamage;
import net.dorlelio.elitearmor.armor.effects.types.BowDamage;
import net.dorlelio.elitearmor.armor.effects.types.BowReduction;
import net.dorlelio.elitearmor.armor.effects.types.Command;
import net.dorlelio.elitearmor.armor.effects.types.Damage;
import net.dorlelio.elitearmor.armor.effects.types.DisableEnchant;
import net.dorlelio.elitearmor.armor.effects.types.DisableGroup;
import net.dorlelio.elitearmor.armor.effects.types.Dodge;
import net.dorlelio.elitearmor.armor.effects.types.Drops;
import net.dorlelio.elitearmor.armor.effects.types.Durability;
import net.dorlelio.elitearmor.armor.effects.types.Exp;
import net.dorlelio.elitearmor.armor.effects.types.Fall;
import net.dorlelio.elitearmor.armor.effects.types.Fish;
import net.dorlelio.elitearmor.armor.effects.types.Fly;
import net.dorlelio.elitearmor.armor.effects.types.Galaxy;
import net.dorlelio.elitearmor.armor.effects.types.Heal;
import net.dorlelio.elitearmor.armor.effects.types.Health;
import net.dorlelio.elitearmor.armor.effects.types.Hunger;
import net.dorlelio.elitearmor.armor.effects.types.Particle;
import net.dorlelio.elitearmor.armor.effects.types.Potion;
import net.dorlelio.elitearmor.armor.effects.types.Reduction;
import net.dorlelio.elitearmor.armor.effects.types.Smite;
import net.dorlelio.elitearmor.armor.effects.types.Snowify;
import net.dorlelio.elitearmor.armor.effects.types.Suffocate;
import net.dorlelio.elitearmor.armor.effects.types.Warp;
import net.dorlelio.elitearmor.armor.effects.types.Web;
import net.dorlelio.elitearmor.armor.effects.types.holidays.HalloweenPumpkin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Manager to register effects
 */
public class EffectManager {

    /**
     * The fixed list loads first, then the optional types, and Bless.runTasks runs last.
     */
    public void registerEffects() {
        this.loadEffects(
                Bless.class,
                Bomber.class,
                BowDamage.class,
                BowReduction.class,
                Command.class,
                Damage.class,
                Dodge.class,
                Drops.class,
                Durability.class,
                Exp.class,
                Fall.class,
                Fish.class,
                Fly.class,
                Galaxy.class,
                Heal.class,
                Health.class,
                Hunger.class,
                Particle.class,
                Potion.class,
                Reduction.class,
                Smite.class,
                Snowify.class,
                Suffocate.class,
                Warp.class,
                Web.class,
                HalloweenPumpkin.class);

        // The two enchantment-related effect types load only if the named plugin is already
        // enabled when this runs.
        if (Bukkit.getServer().getPluginManager().isPluginEnabled("EliteEnchantments")) {
            this.loadEffects(DisableEnchant.class, DisableGroup.class);
        }

        // The boss damage effect loads only if the named plugin is already enabled when this runs.
        if (Bukkit.getServer().getPluginManager().isPluginEnabled("EliteBosses")) {
            this.loadEffects(BossDamage.class);
        }

        // Called only after every effect type has been constructed and initialised, or skipped
        // because it failed.
        Bless.runTasks();
    }

    @SafeVarargs
    public final void loadEffects(final Class<? extends Effect>... effects) {
        Arrays.stream(effects).forEach(aClass -> {
            try {
                // getConstructor requires a public constructor with exactly one Plugin parameter;
                // otherwise it throws, and only this type is skipped.
                Effect effect = aClass.getConstructor(Plugin.class).newInstance(EliteArmor.getInstance());
                // The three fields are joined with ;; and split back into an array of name,
                // description and usage. Because split drops trailing empty strings, an empty
                // usage gives two elements, and a ;; inside any field gives extra elements.
                String entry = effect.getName() + ";;" + effect.getDescription() + ";;" + effect.getUsage();
                ArmorManager.getManager().getEffectList().add(entry.split(";;"));
                // init runs after the entry has been added, so an effect whose init throws is
                // still listed.
                effect.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
