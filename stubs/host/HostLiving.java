// Part of the stand-in host that runs the plug-in (no Minecraft server is served here).
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A mob or player: health, potion effects and who killed it. */
public class HostLiving extends HostEntity implements LivingEntity {

    private double health = 20;
    private double maxHealth = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Player killer;

    public HostLiving(HostWorld world, EntityType type, String name, Location location) {
        super(world, type, name, location);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double health) {
        this.maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    @Override
    public void damage(double amount) {
        // Lowers health by the full amount with no damage event, armour or death, unlike Bukkit's
        // damage.
        health = Math.max(0, health - amount);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** A tick passes: each effect loses a tick and ends at 0. */
    void ageEffects() {
        effects.replaceAll((type, effect) -> new PotionEffect(type, effect.getDuration() - 1, effect.getAmplifier()));
        effects.values().removeIf(effect -> effect.getDuration() <= 0);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    /** The player who dealt the killing blow. */
    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public static class Stand extends HostLiving implements ArmorStand {
        public Stand(HostWorld world, Location location) {
            super(world, EntityType.ARMOR_STAND, "Armor Stand", location);
        }
    }
}
