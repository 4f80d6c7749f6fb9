// Part of the stand-in host that runs the plug-in (no Minecraft server is served here).
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

/** An entity in the host's world. The nested classes are the kinds the plug-in spawns. */
public class HostEntity implements Entity {

    private final UUID id = UUID.randomUUID();
    private final EntityType type;
    private final String name;
    protected final HostWorld world;
    private Location location;
    protected final List<String> messages = new ArrayList<>();

    public HostEntity(HostWorld world, EntityType type, String name, Location location) {
        this.world = world;
        this.type = type;
        this.name = name;
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return world.getNearbyEntities(location, x, y, z).stream().filter(entity -> entity != this).collect(Collectors.toList());
    }

    @Override
    public void remove() {
        // Only takes the entity out of the world's list; nothing marks it as dead, as Bukkit's
        // remove does.
        world.getEntities().remove(this);
    }

    @Override
    public void sendMessage(String message) {
        // Messages are kept here, where Bukkit drops messages sent to an entity that is not a
        // player.
        messages.add(message);
    }

    /** What this entity was sent, colour codes and all. */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public boolean hasPermission(String permission) {
        // The permission name is ignored, so only an op holds any permission, unlike Bukkit, which
        // also checks each permission's default and any attachments.
        return isOp();
    }

    @Override
    public String toString() {
        return name;
    }

    public static class PrimedTnt extends HostEntity implements TNTPrimed {
        private int fuseTicks = 80;

        public PrimedTnt(HostWorld world, Location location) {
            super(world, EntityType.PRIMED_TNT, "Primed TNT", location);
        }

        @Override
        public void setFuseTicks(int fuseTicks) {
            this.fuseTicks = fuseTicks;
        }

        /** Burns the fuse a tick; true once it has burnt out. */
        boolean burn() {
            return --fuseTicks <= 0;
        }
    }

    public abstract static class Projectile extends HostEntity implements org.bukkit.entity.Projectile {
        private final ProjectileSource shooter;

        protected Projectile(HostWorld world, EntityType type, Location location, ProjectileSource shooter) {
            super(world, type, type.name(), location);
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    public static class ThrownSnowball extends Projectile implements Snowball {
        public ThrownSnowball(HostWorld world, Location location, ProjectileSource shooter) {
            super(world, EntityType.SNOWBALL, location, shooter);
        }
    }

    public static class ShotArrow extends Projectile implements Arrow {
        public ShotArrow(HostWorld world, Location location, ProjectileSource shooter) {
            super(world, EntityType.ARROW, location, shooter);
        }
    }

    public static class Falling extends HostEntity implements FallingBlock {
        public Falling(HostWorld world, Location location, Material material) {
            super(world, EntityType.FALLING_BLOCK, "Falling " + material, location);
        }
    }

    public static class Dropped extends HostEntity implements Item {
        private final ItemStack itemStack;

        public Dropped(HostWorld world, Location location, ItemStack itemStack) {
            super(world, EntityType.DROPPED_ITEM, "Item", location);
            this.itemStack = itemStack;
        }

        @Override
        public ItemStack getItemStack() {
            return itemStack;
        }
    }
}
