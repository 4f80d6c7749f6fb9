// Stand-in for the particle library the plug-in carried, which works only inside a real server: the
// particle is handed to the stand-in world, which keeps it.
package net.dorlelio.elitearmor.pluginapi.particlelib;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.util.Vector;

/** The particle names the bundled files use. */
public enum ParticleEffect {
    FLAME, HEART, REDSTONE, CRIT, SPELL_WITCH, PORTAL, CLOUD, VILLAGER_HAPPY, END_ROD, NOTE, LAVA, SNOWBALL;

    public void display(Location center, Vector offset, float speed, int amount, Object data) {
        center.getWorld().spawnParticle(Particle.valueOf(name()), center, amount, offset.getX(), offset.getY(), offset.getZ(), speed);
    }
}
