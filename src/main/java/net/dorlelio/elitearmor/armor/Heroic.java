/*
 * Builds and converts heroic items. Each path maps a piece name to a leather armor piece or a
 * golden weapon through compare, renders the configured Heroic.lore through getMultiLine, and tags
 * the result with a heroic-weapon or heroic-armor NBT key. Armor is dyed with an RGB colour from
 * config, while swords and axes are left undyed. create builds a new item, whereas the convert
 * methods keep an existing item and switch its type. createUpgrade builds the separate upgrade
 * item, which stores its chance as NBT.
 */
package net.dorlelio.elitearmor.armor;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;
import net.dorlelio.elitearmor.utils.ItemUtils;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class Heroic {

    /**
     * Source of armor sets and their per-set config files. Only the two convert overloads that
     * take a set name read it.
     */
    private final ArmorManager armorManager;

    /**
     * Builds a new item from a piece name such as "DIAMOND_HELMET", dyed with Heroic.default-color
     * from the main config.
     */
    public ItemStack create(String name) {
        Material material = compare(name);
        // The colour text is split on commas, and its first three parts become red, green and
        // blue, so "255,0,0" gives pure red. Fewer than three parts or a part that is not a number
        // throws.
        String[] color = EliteArmor.getInstance().getConfig().getString("Heroic.default-color").split(",");
        Color formattedColor = Color.fromRGB(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2]));
        String line = EliteArmor.getInstance().getConfig().getString("Heroic.lore");
        List<String> formatted = this.getMultiLine(line, material);
        // The golden sword and golden axe that compare returns both have SWORD or AXE in their
        // names, so weapons take this branch and skip setColor. Every other piece is leather and
        // gets dyed.
        if(material.toString().contains("SWORD") || material.toString().contains("AXE")){
            return new ItemStackBuilder(material).addLore(formatted).nbt().set("heroic-weapon", "RandomPlaceholderLoveYou").build();
        }else{
            return new ItemStackBuilder(material).addLore(formatted).setColor(formattedColor).nbt().set("heroic-armor", "RandomPlaceholderLoveYou").build();
        }
    }

    /**
     * Same as create(String), but the colour is chosen by the caller instead of read from the
     * config default.
     */
    public ItemStack create(String name, Color formattedColor) {
        Material material = compare(name);
        String line = EliteArmor.getInstance().getConfig().getString("Heroic.lore");
        List<String> formatted = this.getMultiLine(line, material);
        if(material.toString().contains("SWORD") || material.toString().contains("AXE")){
            return new ItemStackBuilder(material).addLore(formatted).nbt().set("heroic-weapon", "RandomPlaceholderLoveYou").build();
        }else{
            return new ItemStackBuilder(material).addLore(formatted).setColor(formattedColor).nbt().set("heroic-armor", "RandomPlaceholderLoveYou").build();
        }
    }

    /**
     * Builds the named piece of a set through Armor.createArmor, then keeps that item and swaps
     * its type for the heroic leather or golden one. The dye comes from the set's own
     * Upgrade.color, which falls back to "255,0,0" when the key is absent.
     */
    public ItemStack convert(String set, String piece) {
        Armor armor = armorManager.getArmorSets().get(set);
        ItemStack item = armor.createArmor(piece);
        Material material = compare(item.getType().toString());
        String[] color = armorManager.getArmorFiles().get(set).getString("Upgrade.color", "255,0,0").split(",");
        Color formattedColor = Color.fromRGB(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2]));
        String line = EliteArmor.getInstance().getConfig().getString("Heroic.lore");
        List<String> formatted = this.getMultiLine(line, material);
        if(material.toString().contains("SWORD") || material.toString().contains("AXE")){
            return new ItemStackBuilder(item).setType(material).addLore(formatted).nbt().set("heroic-weapon", "RandomPlaceholderLoveYou").build();
        }else{
            return new ItemStackBuilder(item).setType(material).addLore(formatted).setColor(formattedColor).nbt().set("heroic-armor", "RandomPlaceholderLoveYou").build();
        }
    }

    /**
     * Upgrades an item the caller already has. The set name is used only to read that set's
     * colour, not to build the item.
     */
    public ItemStack convert(ItemStack armor, String set) {
        Material material = compare(armor.getType().toString());
        String[] color = armorManager.getArmorFiles().get(set).getString("Upgrade.color", "255,0,0").split(",");
        Color formattedColor = Color.fromRGB(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2]));
        String line = EliteArmor.getInstance().getConfig().getString("Heroic.lore");
        List<String> formatted = this.getMultiLine(line, material);
        if(material.toString().contains("SWORD") || material.toString().contains("AXE")){
            return new ItemStackBuilder(armor).setType(material).addLore(formatted).nbt().set("heroic-weapon", "RandomPlaceholderLoveYou").build();
        }else{
            return new ItemStackBuilder(armor).setType(material).addLore(formatted).setColor(formattedColor).nbt().set("heroic-armor", "RandomPlaceholderLoveYou").build();
        }
    }


    /**
     * Upgrades an existing item with the main config's Heroic.default-color, so no set is
     * involved.
     */
    public ItemStack convert(ItemStack item) {
        Material material = compare(item.getType().toString());
        String[] color = EliteArmor.getInstance().getConfig().getString("Heroic.default-color").split(",");
        Color formattedColor = Color.fromRGB(Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2]));
        String line = EliteArmor.getInstance().getConfig().getString("Heroic.lore");
        List<String> formatted = this.getMultiLine(line, material);
        if(material.toString().contains("SWORD") || material.toString().contains("AXE")){
            return new ItemStackBuilder(item).setType(material).addLore(formatted).nbt().set("heroic-weapon", "RandomPlaceholderLoveYou").build();
        }else{
            return new ItemStackBuilder(item).setType(material).addLore(formatted).setColor(formattedColor).nbt().set("heroic-armor", "RandomPlaceholderLoveYou").build();
        }
    }

    /**
     * Builds the upgrade item from the Heroic-Upgrade section (material, name, lore, data) and
     * stores percent under the heroic-armor-upgrade NBT key. {CHANCE} is mapped to percent, so 42
     * is shown as "42". A material name that XMaterial cannot match makes the Optional get()
     * throw.
     */
    public ItemStack createUpgrade(int percent){
        FileConfiguration config = EliteArmor.getInstance().getConfig();
        String mainPath = "Heroic-Upgrade.";
        HashMap<String, String> placeholder = Maps.newHashMap();
        placeholder.put("{CHANCE}", String.valueOf(percent));
        return ItemUtils.replaceData(new ItemStackBuilder(XMaterial.matchXMaterial(config.getString(mainPath + "material")).get().parseItem())
                .setName(config.getString(mainPath + "name"))
                .setLore(config.getStringList(mainPath + "lore"))
                .setData(config.getInt(mainPath + "data"))
                .nbt().set("heroic-armor-upgrade", percent)
                .build(), placeholder);
    }

    public ItemStack createUpgrade(){
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // nextInt(100) yields 0 to 99, so adding 1 gives a chance from 1 to 100 inclusive.
        return createUpgrade(random.nextInt(100) + 1);
    }

    /**
     * The first keyword found wins, in the order shown. So "DIAMOND_CHESTPLATE" gives
     * LEATHER_CHESTPLATE, and "IRON_PICKAXE", which contains AXE, gives the golden axe. A name
     * with none of the keywords returns null.
     */
    public Material compare(String name) {
        Material material = null;
        if (name.contains("HELMET")) {
            material = Material.LEATHER_HELMET;
        } else if (name.contains("CHESTPLATE")) {
            material = Material.LEATHER_CHESTPLATE;
        } else if (name.contains("LEGGINGS")) {
            material = Material.LEATHER_LEGGINGS;
        } else if (name.contains("BOOTS")) {
            material = Material.LEATHER_BOOTS;
        } else if (name.contains("SWORD")) {
            material = XMaterial.GOLDEN_SWORD.parseMaterial();
        } else if (name.contains("AXE")) {
            material = XMaterial.GOLDEN_AXE.parseMaterial();
        }
        return material;
    }

    /**
     * Splits the lore on newlines and fills each line's placeholders from the piece type before
     * colour-coding it. For helmet, chestplate, leggings and boots, {DURABILITY} becomes 810,
     * 1000, 935 or 686, and {ARMOR-VALUE} becomes 3, 8, 6 or 3. A weapon matches none of these, so
     * both placeholders become empty text. For example, "Armor: {ARMOR-VALUE}" on
     * LEATHER_CHESTPLATE gives "Armor: 8".
     */
    public List<String> getMultiLine(String input, Material material){
        return Arrays.stream(input.split("\n")).map(string -> {
            if(string.contains("{DURABILITY}")){
                String durability = "";
                if(material.toString().contains("HELMET")){
                    durability = "810";
                }else if(material.toString().contains("CHESTPLATE")){
                    durability = "1000";
                }else if(material.toString().contains("LEGGINGS")){
                    durability = "935";
                }else if (material.toString().contains("BOOTS")){
                    durability = "686";
                }
                string = string.replace("{DURABILITY}", durability);
            }
            if(string.contains("{ARMOR-VALUE}")){
                String armorValue = "";
                if(material.toString().contains("HELMET")){
                    armorValue = "3";
                }else if(material.toString().contains("CHESTPLATE")){
                    armorValue = "8";
                }else if(material.toString().contains("LEGGINGS")){
                    armorValue = "6";
                }else if (material.toString().contains("BOOTS")){
                    armorValue = "3";
                }
                string = string.replace("{ARMOR-VALUE}", armorValue);
            }
            return Chat.color(string);
        }).collect(Collectors.toList());
    }
}
