// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Dispatched through EntityTargetEvent's handler list, as on a server. */
public class EntityTargetLivingEntityEvent extends EntityTargetEvent {

    public EntityTargetLivingEntityEvent(Entity entity) {
        super(entity);
    }
}
