/*
 * Builds the armor pieces and weapon of one named set as ItemStacks from that set's YAML, and
 * holds the set's messages, sounds, required piece count and effect lists. Both builders look up
 * the set's configuration in ArmorManager's armor-file map by the set name and read keys under a
 * section prefix. Each one creates a base item, then adds flags, NBT, model data, name, lore and
 * enchantments, and tags the result with the set name. Custom enchantments come last, through the
 * plugin's enchant hook, and only when the section lists them and enchanting is enabled.
 */
package net.dorlelio.elitearmor.armor;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.elitearmor.pluginapi.item.ItemUtils;
import com.cryptomorin.xseries.XSound;
import net.dorlelio.elitearmor.pluginapi.item.nbt.NBTItem;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;
import net.dorlelio.elitearmor.utils.SkullCreator;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Armor {
    private final ArmorManager armorManager;
    private final String name;
    private final String applyMessage;
    private final String removeMessage;
    private final int requiredAmount;
    private final XSound applySound;
    private final XSound removeSound;
    private final List<String> effectList;
    private final List<String> weaponEffects;

    /**
     * Builds the piece described by the section named by type, so a type of "X" reads keys such as
     * "X.material" and "X.name". Precondition: ArmorManager's armor-file map must hold a
     * configuration under getName().
     */
    public ItemStack createArmor(String type) {
        YamlConfiguration config = armorManager.getArmorFiles().get(getName());

        String path = type + ".";
        String material = config.getString(path + "material");

        // A material containing CUSTOM_SKULL yields a skull from the second ':'-separated field.
        // This path applies only name, lore, enchants and the two tags, and skips unbreakable,
        // NBT, flags, model data, the id data value and custom enchants. The random UUID "id" tag
        // gives each skull created here a distinct id.
        if (material.contains("CUSTOM_SKULL")) {
            String[] index = material.split(":");
            ItemStack itemStack = SkullCreator.itemFromUrl(index[1]);
            return new ItemStackBuilder(itemStack)
                    .setName(config.getString(path + "name"))
                    .setLore(config.getStringList(path + "lore"))
                    .setEnchantments(config.getStringList(path + "enchants"))
                    .nbt()
                    .set("armor-value", getName())
                    .set("id", UUID.randomUUID().toString())
                    .build();

        } else {
            ItemStack itemStack;

            // The material is split on underscores and the second field goes to the heroic
            // manager: for example, "HEROIC_DIAMOND_HELMET" splits into HEROIC, DIAMOND and
            // HELMET, so "DIAMOND" is passed.
            if (material.contains("HEROIC")) {
                String[] index = material.split("_");
                if (config.contains(path + "color")) {
                    // Color is read as "r,g,b" with no spaces, because Integer.parseInt rejects
                    // them: for example, "255,0,0" gives Color.fromRGB(255, 0, 0). Each part must
                    // be an integer from 0 to 255, or parsing or Color.fromRGB throws.
                    String[] values = config.getString(path + "color").split(",");
                    Color color = Color.fromRGB(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));

                    itemStack = armorManager.getHeroicManager().create(index[1], color);
                } else {
                    itemStack = armorManager.getHeroicManager().create(index[1]);
                }
            } else {
                // Leather pieces take the optional color through the builder. Any other material
                // must match a Material constant exactly, including case, or Material.valueOf
                // throws IllegalArgumentException.
                if (material.contains("LEATHER")) {
                    if (config.contains(path + "color")) {
                        String[] values = config.getString(path + "color").split(",");
                        Color color = Color.fromRGB(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));

                        itemStack = new ItemStackBuilder(Material.valueOf(material)).setColor(color).build();
                    } else {
                        itemStack = new ItemStack(Material.valueOf(material));
                    }
                } else {
                    itemStack = new ItemStack(Material.valueOf(material));
                }
            }

            // Unbreakable is set as an NBT tag with value 1, not through item meta.
            if (config.getBoolean(path + "unbreakable")) {
                itemStack = new ItemStackBuilder(itemStack).nbt().set("Unbreakable", 1).build();
            }

            if (config.contains(path + "nbt")) {
                NBTItem nbtItem = ItemUtils.getNbtItem(itemStack);

                for (String s : config.getStringList(path + "nbt")) {
                    // Each entry needs a colon, and only the first two fields are used: for
                    // example, "a:b:c" writes key "a" with string value "b".
                    String[] index = s.split(":");
                    nbtItem.setString(index[0], index[1]);
                }
                // Later steps build on the item returned by the NBT wrapper, so the tags written
                // above carry through.
                itemStack = nbtItem.getItem();
            }

            if (config.contains(path + "item-flags")) {
                List<ItemFlag> itemFlags = Lists.newArrayList();
                for (String s : config.getStringList(path + "item-flags")) {
                    // Flag names are matched without regard to case, and names that match no
                    // ItemFlag are skipped instead of failing the build.
                    if (matchItemFlag(s) == null) continue;
                    itemFlags.add(matchItemFlag(s));
                }

                // The list becomes an array for addItemFlags; if no names matched, a zero-length
                // array is passed.
                ItemFlag[] flags = new ItemFlag[itemFlags.size()];
                itemFlags.toArray(flags);

                itemStack = new ItemStackBuilder(itemStack).addItemFlags(flags).build();
            }

            if (config.contains(path + "model-data")) {
                // The edited meta must be set back on the stack for the model data to take effect.
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setCustomModelData(config.getInt(path + "model-data"));
                itemStack.setItemMeta(itemMeta);
            }

            // Name, lore, enchants and the "id" data value are applied after the earlier steps;
            // getInt gives 0 when "id" is absent. The set name is then stored under the
            // "armor-value" NBT key.
            itemStack = new ItemStackBuilder(itemStack)
                    .setName(config.getString(path + "name"))
                    .setLore(config.getStringList(path + "lore"))
                    .setEnchantments(config.getStringList(path + "enchants"))
                    .setData(config.getInt(path + "id"))
                    .nbt().set("armor-value", getName())
                    .build();

            // Returns the built item unchanged unless the section lists custom-enchants and the
            // plugin reports enchanting enabled; in that case the enchant hook receives the item
            // and that list.
            if (!config.contains(path + "custom-enchants") || !armorManager.getPlugin().isEnchantEnabled()) {
                return itemStack;
            } else {
                return armorManager.getPlugin().getEnchantsHook().enchantItem(itemStack, config.getStringList(path + "custom-enchants"));
            }
        }
    }

    /**
     * Builds the weapon from the fixed "Weapon." section, tagged "weapon-value" instead of
     * "armor-value". There is no skull or color handling, and a HEROIC material always uses the
     * create call without a color.
     */
    public ItemStack createWeapon() {
        YamlConfiguration config = armorManager.getArmorFiles().get(getName());
        String path = "Weapon.";

        ItemStack itemStack;
        if (config.getString(path + "material").contains("HEROIC")) {
            String[] index = config.getString(path + "material").split("_");
            itemStack = armorManager.getHeroicManager().create(index[1]);
        } else {
            itemStack = new ItemStack(Material.valueOf(config.getString(path + "material")));
        }

        // With hide-enchants true, the item is finished at once with HIDE_ENCHANTS. On this path
        // model data, unbreakable, extra item-flags, nbt and custom-enchants in the section are
        // not applied.
        if (config.getBoolean(path + "hide-enchants")) {
            return new ItemStackBuilder(itemStack)
                    .setName(config.getString(path + "name"))
                    .setLore(config.getStringList(path + "lore"))
                    .setEnchantments(config.getStringList(path + "enchants"))
                    .setData(config.getInt(path + "id"))
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS)
                    .nbt()
                    .set("weapon-value", getName())
                    .build();

        } else {
            // On this path model data is applied before the unbreakable tag, flags and NBT, an
            // order that differs from createArmor.
            if (config.contains(path + "model-data")) {
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setCustomModelData(config.getInt(path + "model-data"));
                itemStack.setItemMeta(itemMeta);
            }

            if (config.getBoolean(path + "unbreakable")) {
                itemStack = new ItemStackBuilder(itemStack).nbt().set("Unbreakable", 1).build();
            }

            if (config.contains(path + "item-flags")) {
                List<ItemFlag> itemFlags = Lists.newArrayList();
                for (String s : config.getStringList(path + "item-flags")) {
                    if (matchItemFlag(s) == null) continue;
                    itemFlags.add(matchItemFlag(s));
                }

                ItemFlag[] flags = new ItemFlag[itemFlags.size()];
                itemFlags.toArray(flags);

                itemStack = new ItemStackBuilder(itemStack).addItemFlags(flags).build();
            }

            if (config.contains(path + "nbt")) {
                NBTItem nbtItem = ItemUtils.getNbtItem(itemStack);

                for (String s : config.getStringList(path + "nbt")) {
                    String[] index = s.split(":");
                    nbtItem.setString(index[0], index[1]);
                }
                itemStack = nbtItem.getItem();
            }

            itemStack = new ItemStackBuilder(itemStack)
                    .setName(config.getString(path + "name"))
                    .setLore(config.getStringList(path + "lore"))
                    .setEnchantments(config.getStringList(path + "enchants"))
                    .setData(config.getInt(path + "id"))
                    .nbt()
                    .set("weapon-value", getName())
                    .build();

            if (!config.contains(path + "custom-enchants") || !armorManager.getPlugin().isEnchantEnabled()) {
                return itemStack;
            } else {
                return armorManager.getPlugin().getEnchantsHook().enchantItem(itemStack, config.getStringList(path + "custom-enchants"));
            }
        }
    }

    /**
     * Scans every ItemFlag constant in turn and compares names without regard to case: for
     * example, "hide_attributes" returns HIDE_ATTRIBUTES. Returns null when no constant matches,
     * including for null input, since equalsIgnoreCase(null) is false.
     */
    public ItemFlag matchItemFlag(String string) {
        for (ItemFlag value : ItemFlag.values()) {
            if (value.toString().equalsIgnoreCase(string)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Stores each reference as given, so the two lists stay shared with whoever passed them in.
     */
    public Armor(final ArmorManager armorManager, final String name, final String applyMessage, final String removeMessage, final int requiredAmount, final XSound applySound, final XSound removeSound, final List<String> effectList, final List<String> weaponEffects) {
        this.armorManager = armorManager;
        this.name = name;
        this.applyMessage = applyMessage;
        this.removeMessage = removeMessage;
        this.requiredAmount = requiredAmount;
        this.applySound = applySound;
        this.removeSound = removeSound;
        this.effectList = effectList;
        this.weaponEffects = weaponEffects;
    }

    public String getName() {
        return name;
    }

    public String getApplyMessage() {
        return applyMessage;
    }

    public String getRemoveMessage() {
        return removeMessage;
    }

    public int getRequiredAmount() {
        return requiredAmount;
    }

    public XSound getApplySound() {
        return applySound;
    }

    public XSound getRemoveSound() {
        return removeSound;
    }

    public List<String> getEffectList() {
        return effectList;
    }

    public List<String> getWeaponEffects() {
        return weaponEffects;
    }
}
