// Stand-in for the NBT tag library the plug-in carried (not served): keeps the tags in the stand-in
// server's place for custom tags on the item meta.
package net.dorlelio.elitearmor.pluginapi.item.nbt;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** A compound of tags inside an item; every change is written back to the item at once. */
public class NBTCompound {

    private final NBTCompound parent;
    private final String name;

    protected NBTCompound(NBTCompound parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    /** A read-only view of this compound's tags. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> tags() {
        Object tags = parent.tags().get(name);
        return tags instanceof Map ? (Map<String, Object>) tags : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    protected void edit(Consumer<Map<String, Object>> change) {
        parent.edit(tags -> change.accept((Map<String, Object>) tags.get(name)));
    }

    public boolean hasKey(String key) {
        return tags().containsKey(key);
    }

    public Set<String> getKeys() {
        return new LinkedHashSet<>(tags().keySet());
    }

    /** The empty string when the key is missing. */
    public String getString(String key) {
        Object value = tags().get(key);
        return value == null ? "" : value.toString();
    }

    /** 0 when the key is missing or holds no number. */
    public Integer getInteger(String key) {
        Object value = tags().get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void setString(String key, String value) {
        edit(tags -> tags.put(key, value));
    }

    public void setInteger(String key, Integer value) {
        edit(tags -> tags.put(key, value));
    }

    public void setBoolean(String key, Boolean value) {
        edit(tags -> tags.put(key, value));
    }

    public void removeKey(String key) {
        edit(tags -> tags.remove(key));
    }

    /** Null when there is no compound of that name. */
    public NBTCompound getCompound(String name) {
        return tags().get(name) instanceof Map ? new NBTCompound(this, name) : null;
    }

    public NBTCompound addCompound(String name) {
        edit(tags -> tags.putIfAbsent(name, new LinkedHashMap<String, Object>()));
        return new NBTCompound(this, name);
    }
}
