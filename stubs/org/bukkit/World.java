// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {

    String getName();

    List<Entity> getEntities();

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    Block getBlockAt(Location location);

    Entity spawnEntity(Location location, EntityType type);

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    FallingBlock spawnFallingBlock(Location location, Material material, byte data);

    Item dropItem(Location location, ItemStack item);

    /**
     * Returns nothing in this stub, unlike Bukkit, where it returns the LightningStrike it spawns.
     */
    void strikeLightningEffect(Location location);

    void playSound(Location location, Sound sound, float volume, float pitch);

    <T> void playEffect(Location location, Effect effect, T data);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
}
