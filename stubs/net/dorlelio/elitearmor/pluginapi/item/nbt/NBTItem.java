// Stand-in for the NBT tag library the plug-in carried (not served): keeps the tags in the stand-in
// server's place for custom tags on the item meta.
package net.dorlelio.elitearmor.pluginapi.item.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** The tags of a copy of an item; getItem returns that copy with every change made. */
public class NBTItem extends NBTCompound {

    private final ItemStack item;

    public NBTItem(ItemStack item) {
        super(null, null);
        this.item = item.clone();
    }

    @Override
    protected Map<String, Object> tags() {
        ItemMeta meta = item.getItemMeta();
        return meta == null ? new LinkedHashMap<>() : meta.getCustomTags();
    }

    @Override
    protected void edit(Consumer<Map<String, Object>> change) {
        ItemMeta meta = item.getItemMeta();
        change.accept(meta.getCustomTags());
        item.setItemMeta(meta);
    }

    /** True when the item carries any data beyond its type and amount, as a tag compound would. */
    public boolean hasNBTData() {
        return item.hasItemMeta();
    }

    public ItemStack getItem() {
        return item;
    }
}
