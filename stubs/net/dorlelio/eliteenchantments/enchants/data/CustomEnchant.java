// Stand-in for the EliteEnchantments API, kept small: only the members this plug-in calls,
// written from their callers.
package net.dorlelio.eliteenchantments.enchants.data;

/**
 * A custom enchant, known by its name and the group it belongs to.
 */
public class CustomEnchant {

    private final String name;
    private final String group;

    public CustomEnchant(String name, String group) {
        this.name = name;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }
}
