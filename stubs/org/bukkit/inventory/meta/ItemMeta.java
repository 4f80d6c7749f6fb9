// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Name, lore, enchantments, flags and model data, and the item's custom tags, kept here as a server
 * keeps custom NBT, so they travel with the meta.
 */
public class ItemMeta implements Cloneable, Serializable {

    private String displayName;
    private List<String> lore;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private LinkedHashSet<ItemFlag> flags = new LinkedHashSet<>();
    private Integer customModelData;
    private LinkedHashMap<String, Object> tags = new LinkedHashMap<>();

    /** The meta a stack of this type carries, with the fields of source copied over; null for AIR. */
    public static ItemMeta forType(Material type, ItemMeta source) {
        if (type == Material.AIR) return null;
        ItemMeta meta = type.name().startsWith("LEATHER_") ? new LeatherArmorMeta()
                : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
        if (source != null) {
            meta.copyFrom(source);
        }
        return meta;
    }

    protected void copyFrom(ItemMeta source) {
        ItemMeta copy = source.clone();
        displayName = copy.displayName;
        lore = copy.lore;
        enchants = copy.enchants;
        flags = copy.flags;
        customModelData = copy.customModelData;
        tags = copy.tags;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        // An empty list is stored as given, so isEmpty turns false, while Bukkit stores null for
        // an empty lore.
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public boolean addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) {
        // ignoreLevelRestriction is never read, so any level is stored, while Bukkit refuses a
        // level above the enchantment's maximum unless the flag is true.
        return !Objects.equals(enchants.put(enchant, level), level);
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    public Set<ItemFlag> getItemFlags() {
        return new LinkedHashSet<>(flags);
    }

    public int getCustomModelData() {
        // With no model data set, unboxing the null throws NullPointerException here, while Bukkit
        // throws IllegalStateException.
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    /** The custom tags of this copy of the meta (nested maps for compounds). */
    public Map<String, Object> getCustomTags() {
        return tags;
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && customModelData == null && tags.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = new LinkedHashSet<>(flags);
            copy.tags = (LinkedHashMap<String, Object>) deepCopy(tags);
            return copy;
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static Object deepCopy(Object value) {
        if (!(value instanceof Map)) return value;
        LinkedHashMap<String, Object> copy = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, child) -> copy.put((String) key, deepCopy(child)));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) return false;
        ItemMeta meta = (ItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && enchants.equals(meta.enchants)
                && flags.equals(meta.flags) && Objects.equals(customModelData, meta.customModelData) && tags.equals(meta.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, tags);
    }

    @Override
    public String toString() {
        return "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + ", flags=" + flags + ", tags=" + tags + "}";
    }
}
