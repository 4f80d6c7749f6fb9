// Stand-in for the EliteBosses API, kept small: only the members this plug-in calls, written
// from their callers.
package net.dorlelio.elitebosses;

/**
 * A boss, known by its name.
 */
public class Boss {

    private final String name;

    public Boss(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
