// Part of the stand-in host that runs the plug-in (no Minecraft server is served here).
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** The one world: its entities and blocks (AIR where nothing was set), and the sounds, particles and effects played in it. */
public class HostWorld implements World {

    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<String> played = new ArrayList<>();

    static String key(Location location) {
        return location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
    }

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return entities.stream().filter(entity -> {
            Location at = entity.getLocation();
            return Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z;
        }).collect(Collectors.toList());
    }

    @Override
    public Block getBlockAt(Location location) {
        return new HostBlock(location);
    }

    private Entity create(EntityType type, Location location) {
        switch (type) {
            case PRIMED_TNT:
                return new HostEntity.PrimedTnt(this, location);
            case SNOWBALL:
                return new HostEntity.ThrownSnowball(this, location, null);
            case ARROW:
                return new HostEntity.ShotArrow(this, location, null);
            case ARMOR_STAND:
                return new HostLiving.Stand(this, location);
            // Any type not listed above becomes a HostLiving, even a type that is not living in
            // Bukkit.
            default:
                return new HostLiving(this, type, type.name(), location);
        }
    }

    /** Puts an entity made elsewhere (a player, a shot arrow) into the world. */
    public <T extends Entity> T add(T entity) {
        entities.add(entity);
        return entity;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return add(create(type, location));
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType type : EntityType.values()) {
            // Builds a throwaway entity of each type to test the class, so a broad class gives
            // whichever type comes first in the enum rather than the type Bukkit would pick.
            if (type != EntityType.PLAYER && clazz.isInstance(create(type, location))) return clazz.cast(spawnEntity(location, type));
        }
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    @Override
    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        return add(new HostEntity.Falling(this, location, material));
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        return add(new HostEntity.Dropped(this, location, item));
    }

    @Override
    public void strikeLightningEffect(Location location) {
        played.add("lightning at " + key(location));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only recorded, with location, volume and pitch dropped; no player hears anything.
        played.add("sound " + sound);
    }

    @Override
    public <T> void playEffect(Location location, Effect effect, T data) {
        played.add("effect " + effect + " " + data);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        played.add(String.format("particle %s x%d at %.2f,%.2f,%.2f", particle, count, location.getX(), location.getY(), location.getZ()));
    }

    /** Every sound, particle, effect and lightning strike so far, in order. */
    public List<String> getPlayed() {
        return played;
    }

    private final class HostBlock implements Block, BlockState {
        private final Location location;

        private HostBlock(Location location) {
            this.location = new Location(HostWorld.this, location.getBlockX(), location.getBlockY(), location.getBlockZ());
        }

        @Override
        public Material getType() {
            return blocks.getOrDefault(key(location), Material.AIR);
        }

        @Override
        public void setType(Material type) {
            blocks.put(key(location), type);
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public BlockState getState() {
            // Returns the block itself, so the state follows later changes instead of being a
            // snapshot as in Bukkit.
            return this;
        }

        @Override
        public byte getRawData() {
            // Always 0 because no block data is stored here.
            return 0;
        }
    }
}
