// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Dispatched through EntityDamageEvent's handler list, as on a server. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
