// Stand-in for the EliteBosses API, kept small: only the members this plug-in calls, written
// from their callers.
package net.dorlelio.elitebosses;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the bosses alive on the server, by the UUID of their entity.
 */
public class EliteBossesAPI {

    private static final EliteBossesAPI API = new EliteBossesAPI();

    private final Map<UUID, Boss> activeBosses = new HashMap<>();

    public static EliteBossesAPI getAPI() {
        return API;
    }

    /**
     * The live map; put an entity's UUID and a boss in it to make that entity a boss.
     */
    public Map<UUID, Boss> getActiveBosses() {
        return activeBosses;
    }
}
