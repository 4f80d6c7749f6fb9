package net.dorlelio.elitearmor.utils;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Chained edits on an item stack. Names and lore get '&' colour codes.
 */
public class ItemStackBuilder {

    private final ItemStack itemStack;

    /**
     * Works on a clone, so the given stack is left unchanged.
     */
    public ItemStackBuilder(ItemStack itemStack) {
        this.itemStack = itemStack.clone();
    }

    public ItemStackBuilder(Material material) {
        this.itemStack = new ItemStack(material);
    }

    public ItemStackBuilder setName(String name) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(Chat.color(name));
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemStackBuilder setLore(List<String> lore) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setLore(lore.stream().map(Chat::color).collect(Collectors.toList()));
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    /**
     * Adds the line below any lore the item already has.
     */
    public ItemStackBuilder addLore(String line) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : Lists.newArrayList();
        lore.add(Chat.color(line));
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemStackBuilder addLore(List<String> lines) {
        lines.forEach(this::addLore);
        return this;
    }

    /**
     * Entries look like "ENCHANT:LEVEL", with the Bukkit enchantment name, for example
     * "DAMAGE_ALL:5". Levels above the vanilla maximum are allowed.
     */
    public ItemStackBuilder setEnchantments(List<String> enchantments) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        for (String enchantment : enchantments) {
            String[] index = enchantment.split(":");
            itemMeta.addEnchant(Enchantment.getByName(index[0]), Integer.parseInt(index[1]), true);
        }
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    /**
     * The legacy data value, stored as the durability.
     */
    @SuppressWarnings("deprecation")
    public ItemStackBuilder setData(int data) {
        itemStack.setDurability((short) data);
        return this;
    }

    public ItemStackBuilder addItemFlags(ItemFlag... itemFlags) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.addItemFlags(itemFlags);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    /**
     * Only leather armor takes a colour; other items are left as they are.
     */
    public ItemStackBuilder setColor(Color color) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta instanceof LeatherArmorMeta) {
            ((LeatherArmorMeta) itemMeta).setColor(color);
            itemStack.setItemMeta(itemMeta);
        }
        return this;
    }

    public ItemStackBuilder setType(Material material) {
        itemStack.setType(material);
        return this;
    }

    /**
     * Makes the item shine with a hidden enchantment.
     */
    public ItemStackBuilder withGlow() {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemStackBuilder setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    /**
     * Starts tagging the item built so far. Call this last, since the tag builder's build()
     * returns the finished item.
     */
    public NbtBuilder nbt() {
        return new NbtBuilder(new NBTItem(itemStack));
    }

    public ItemStack build() {
        return itemStack;
    }

    public static class NbtBuilder {

        private final NBTItem nbtItem;

        private NbtBuilder(NBTItem nbtItem) {
            this.nbtItem = nbtItem;
        }

        /**
         * Integers are stored as integer tags, anything else as its text.
         */
        public NbtBuilder set(String key, Object value) {
            if (value instanceof Integer) {
                nbtItem.setInteger(key, (Integer) value);
            } else {
                nbtItem.setString(key, String.valueOf(value));
            }
            return this;
        }

        public ItemStack build() {
            return nbtItem.getItem();
        }
    }
}
