/*
 * Holds one modifier definition read from configuration and turns it into items. create builds the
 * modifier item itself, tagged with its id and a chance. apply and remove write or strip this
 * modifier's marks on a target item: the applied-lore line, one NBT string per effect, an entry
 * named by the modifier id in the modifiers compound, and a modifier-applied flag. remove derives
 * every key the same way apply does, so the two must change together.
 */
package net.dorlelio.elitearmor.modifiers;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;
import net.dorlelio.elitearmor.utils.ItemUtils;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Modifiers {

    private final String modifier;
    private final String name;
    private final String material;
    private final List<String> lore;
    private final String appliedLore;
    private final String applyMessage;
    private final String failMessage;
    /**
     * Only the part of each entry before the first ':' names the NBT key, lowercased; for example
     * "Speed:2" is stored whole under speed-modifier.
     */
    private final List<String> effects;
    private final List<String> armorTypes;
    private final List<String> requiredSets;
    private final boolean both;

    public ItemStack create(int chance) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("{CHANCE}", String.valueOf(chance));

        // An unknown material throws from Optional.get(). The id and chance are stored under
        // Modifier and Modifier-Chance before {CHANCE} is substituted.
        return ItemUtils.replaceData(new ItemStackBuilder(XMaterial.matchXMaterial(material).get().parseItem())
                .setName(getName())
                .setLore(getLore())
                .nbt().set("Modifier", getModifier())
                .set("Modifier-Chance", chance)
                .build(), placeholders);
    }

    public ItemStack create() {
        // Draws a chance in the same 1 to 100 range as Extractor.create().
        return create(ThreadLocalRandom.current().nextInt(100) + 1);
    }

    public ItemStack apply(ItemStack itemStack) {
        // The lore is added before the NBT wrapper is built, so the item the wrapper returns keeps
        // the new line.
        itemStack = new ItemStackBuilder(itemStack).addLore(getAppliedLore()).build();

        NBTItem nbtItem = new NBTItem(itemStack);

        for (String effect : getEffects()) {
            String[] index = effect.split(":");
            // Two effects with the same first part share one key, so the later one overwrites the
            // earlier.
            nbtItem.setString(index[0].toLowerCase() + "-modifier", effect);
        }

        // The compound is reused when it already exists, so several modifiers can be recorded on
        // one item, each under its own id.
        NBTCompound modifierCompound = nbtItem.getCompound("modifiers");
        if (modifierCompound == null)
            modifierCompound = nbtItem.addCompound("modifiers");

        modifierCompound.setString(getModifier(), "YourDadIsAGreatMan");
        nbtItem.setBoolean("modifier-applied", true);
        return nbtItem.getItem();
    }

    public ItemStack remove(ItemStack itemStack) {
        NBTItem nbtItem = new NBTItem(itemStack);

        for (String effect : getEffects()) {
            String[] index = effect.split(":");
            // Removes keys by the same derivation apply used, whether or not this modifier was the
            // one that set them.
            nbtItem.removeKey(index[0].toLowerCase() + "-modifier");
        }

        NBTCompound modifierCompound = nbtItem.getCompound("modifiers");
        if (modifierCompound == null) {
            // Without the compound the item is treated as carrying no modifier, and the stack
            // passed in is returned.
            return itemStack;
        }

        modifierCompound.removeKey(getModifier());

        // The flag stays while any other modifier id remains in the compound; for example,
        // removing one of two modifiers leaves it true.
        if (modifierCompound.getKeys().size() > 0)
            nbtItem.setBoolean("modifier-applied", true);
        else nbtItem.removeKey("modifier-applied");

        ItemMeta itemMeta = nbtItem.getItem().getItemMeta();

        if (itemMeta.hasLore()) {
            List<String> lore = itemMeta.getLore();
            // List.remove(Object) deletes only the first line equal to the coloured form of the
            // applied lore, and leaves all other lines as they were.
            lore.remove(Chat.color(getAppliedLore()));
            itemMeta.setLore(lore);
            nbtItem.getItem().setItemMeta(itemMeta);
        }

        return nbtItem.getItem();
    }

    public String getModifier() {
        return modifier;
    }

    public String getName() {
        return name;
    }

    public String getMaterial() {
        return material;
    }

    public List<String> getLore() {
        return lore;
    }

    public String getAppliedLore() {
        return appliedLore;
    }

    public String getApplyMessage() {
        return applyMessage;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public List<String> getEffects() {
        return effects;
    }

    public List<String> getArmorTypes() {
        return armorTypes;
    }

    public List<String> getRequiredSets() {
        return requiredSets;
    }

    public boolean isBoth() {
        return both;
    }

    /**
     * Stores every value exactly as given; the lists are kept by reference.
     */
    public Modifiers(String modifier, String name, String material, List<String> lore, String appliedLore, String applyMessage, String failMessage, List<String> effects, List<String> armorTypes, List<String> requiredSets, boolean both) {
        this.modifier = modifier;
        this.name = name;
        this.material = material;
        this.lore = lore;
        this.appliedLore = appliedLore;
        this.applyMessage = applyMessage;
        this.failMessage = failMessage;
        this.effects = effects;
        this.armorTypes = armorTypes;
        this.requiredSets = requiredSets;
        this.both = both;
    }
}
