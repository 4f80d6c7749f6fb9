/*
 * Loads shaped crafting recipes from crafting.yml, registers them with the server, and matches
 * crafting grids against them. The constructor reads each entry under Recipes into a Recipe, then
 * passes each one to loadRecipe. loadRecipe builds the result through getResult and the ingredient
 * materials from strings of the form key:MATERIAL:name or key:ITEMSTACK:base64. Because the server
 * recipe only knows each ingredient's material, isRecipe and getRecipe check a grid again with
 * isSimilar against the full ingredient items built by getIngredient.
 */
package net.dorlelio.elitearmor.armor.crafting;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.dorlelio.elitearmor.EliteArmor;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.crafting.data.Recipe;
import net.dorlelio.elitearmor.pluginapi.chat.Chat;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.elitearmor.pluginapi.item.nbt.utils.MinecraftVersion;
import net.dorlelio.elitearmor.utils.FileManager;
import net.dorlelio.elitearmor.utils.ItemSerializer;
import net.dorlelio.elitearmor.utils.ItemStackBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class CraftingRecipes {
    private FileManager craftingFile;
    private ArmorManager armorManager;
    private Map<String, Recipe> recipes;

    public CraftingRecipes(ArmorManager armorManager) {
        this.armorManager = armorManager;
        this.recipes = Maps.newHashMap();
        this.craftingFile = new FileManager(armorManager.getPlugin(), "crafting", armorManager.getPlugin().getDataFolder().getAbsolutePath());

        // A missing or empty Recipes section leaves the recipe map empty and registers nothing.
        if(this.craftingFile.getConfiguration().getConfigurationSection("Recipes") == null
                    || this.craftingFile.getConfiguration().getConfigurationSection("Recipes").getKeys(false).isEmpty()) {
                return;
        }

        try {
            for(String key : this.craftingFile.getConfiguration().getConfigurationSection("Recipes").getKeys(false)) {
                String path = "Recipes." + key + ".";
                recipes.put(key, new Recipe(craftingFile.getConfiguration().getStringList(path + "ingredients"), craftingFile.getConfiguration().getStringList(path + "recipe"),
                        craftingFile.getConfiguration().getString(path + "result")));
            }

            recipes.forEach((name, recipe) -> loadRecipe(name, recipe.getIngredients(), recipe.getRecipe(), recipe.getResult()));
        } catch(NullPointerException exception) {
            Chat.log("&cEliteArmor: You need to regenerate your crafting.yml");
        }

    }

    /**
     * Returns the first matching recipe in the map's unordered iteration, or null when none
     * matches.
     */
    public Recipe getRecipe(ItemStack[] itemStacks) {
        return recipes.values().stream().filter(recipe -> isRecipe(itemStacks, recipe)).findFirst().orElse(null);
    }

    /**
     * Walks the recipe rows character by character with one slot counter running across rows, so
     * rows "AB ", "C D", " E " map to slots 0 to 8, and itemStacks must have at least that many
     * entries. A space must face an empty slot, and any other character must face an item similar
     * to that key's ingredient.
     */
    public boolean isRecipe(ItemStack[] itemStacks, Recipe recipe) {
        Map<String,ItemStack> ingredients = getIngredient(recipe);
        int slot = 0;
        for(String value : recipe.getRecipe()){
			for(String s : value.split("")) {
				ItemStack itemStack = itemStacks[slot];
				// An empty row string splits into one empty element, so it also consumes one slot
				// that must be empty.
				if(s.isEmpty() || s.equalsIgnoreCase(" ")) {
					if(!(itemStack == null || itemStack.getType() == Material.AIR)) {
						return false;
					}
				} else {
					if(itemStack == null || itemStack.getType() == Material.AIR) {
						return false;
					}
					if(!ingredients.containsKey(s)) {
						return false;
					}
					if(!itemStack.isSimilar(ingredients.get(s))) {
						return false;
					}
				}
				slot++;
			}
		}
        return true;
    }

    /**
     * recipeValues must hold at least three rows, since the shape always takes the first three.
     */
    public void loadRecipe(String name, List<String> ingredients, List<String> recipeValues, String result) {
        ItemStack item = getResult(result);
        ShapedRecipe recipe;

        if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_12_R1)) {
            // Each recipe is keyed by its name in crafting.yml, as a server takes one recipe per
            // key.
            NamespacedKey key = new NamespacedKey(EliteArmor.getInstance(), name);
            recipe = new ShapedRecipe(key, item);
        } else {
            recipe = new ShapedRecipe(item);
        }

        recipe.shape(recipeValues.get(0), recipeValues.get(1), recipeValues.get(2));

        // Each ingredient is split on ':' into its shape character, its type and its value; only
        // the item's material reaches the server recipe.
        ingredients.stream().map(ingredient -> ingredient.split(":"))
                .forEach(index -> {
                    ItemStack itemStack = null;
                    if(index[1].equalsIgnoreCase("ITEMSTACK")) {
                        try {
                            itemStack = ItemSerializer.itemStackFromBase64(index[2]);
                        } catch(IOException e) {
                            e.printStackTrace();
                        }
                    } else if(index[1].equalsIgnoreCase("MATERIAL")) {
                        itemStack = XMaterial.matchXMaterial(index[2]).get().parseItem();
                    }
                    recipe.setIngredient(index[0].charAt(0), itemStack.getType());
                });
        Bukkit.addRecipe(recipe);
    }

    /**
     * Builds a map from shape character to full ingredient item, using the same key:type:value
     * format as loadRecipe. Entries of another type, or with base64 that fails to read, are left
     * out.
     */
    public Map<String,ItemStack> getIngredient(Recipe recipe) {
        Map<String,ItemStack> ingredients = Maps.newHashMap();
        recipe.getIngredients().stream().map(ingredient -> ingredient.split(":"))
                .forEach(index -> {
                    if(index[1].equalsIgnoreCase("ITEMSTACK")) {
                        try {
                            ingredients.put(index[0], ItemSerializer.itemStackFromBase64(index[2]));
                        } catch(IOException e) {
                            e.printStackTrace();
                        }
                    } else if(index[1].equalsIgnoreCase("MATERIAL")) {
                        ItemStack itemStack = XMaterial.matchXMaterial(index[2]).get().parseItem();
                        ingredients.put(index[0], itemStack);
                    }
                });
        return ingredients;
    }

    /**
     * Parses set:piece or set:piece:HEROIC, where piece is H, C, L, B or W, into that set's item,
     * and heroic:piece into a heroic item. A loaded set name is checked first, so it wins over the
     * heroic prefix, and W ignores any third part. For example, SetName:C:HEROIC gives the
     * converted chestplate. An unknown set or piece letter yields a barrier item named INVALID
     * ITEM.
     */
    public ItemStack getResult(String result) {
        String[] index = result.split(":");

        if(armorManager.getArmorSets().containsKey(index[0])) {
            switch (index[1]) {
                case "H":
                    if(index.length > 2) {
                        if(index[2].equalsIgnoreCase("HEROIC")) {
                            return armorManager.getHeroicManager().convert(index[0], "Helmet");
                        }
                    }
                    return armorManager.getArmorSets().get(index[0]).createArmor("Helmet");
                case "C":
                    if(index.length > 2) {
                        if(index[2].equalsIgnoreCase("HEROIC")) {
                            return armorManager.getHeroicManager().convert(index[0], "Chestplate");
                        }
                    }
                    return armorManager.getArmorSets().get(index[0]).createArmor("Chestplate");
                case "L":
                    if(index.length > 2) {
                        if(index[2].equalsIgnoreCase("HEROIC")) {
                            return armorManager.getHeroicManager().convert(index[0], "Leggings");
                        }
                    }
                    return armorManager.getArmorSets().get(index[0]).createArmor("Leggings");
                case "B":
                    if(index.length > 2) {
                        if(index[2].equalsIgnoreCase("HEROIC")) {
                            return armorManager.getHeroicManager().convert(index[0], "Boots");
                        }
                    }
                    return armorManager.getArmorSets().get(index[0]).createArmor("Boots");
                case "W":
                    return armorManager.getArmorSets().get(index[0]).createWeapon();
            }
        } else if(index[0].equalsIgnoreCase("heroic")) {
            switch (index[1]) {
                case "H":
                    return armorManager.getHeroicManager().create("HELMET");
                case "C":
                    return armorManager.getHeroicManager().create("CHESTPLATE");
                case "L":
                    return armorManager.getHeroicManager().create("LEGGINGS");
                case "B":
                    return armorManager.getHeroicManager().create("BOOTS");
            }
        }

        return new ItemStackBuilder(Material.BARRIER)
                .setName("&c&lINVALID ITEM")
                .addLore("&7Recipe for this item did not have a")
                .addLore("&7valid result item").build();
    }

    public FileManager getCraftingFile() {
        return this.craftingFile;
    }

    public ArmorManager getArmorManager() {
        return this.armorManager;
    }

    public Map<String, Recipe> getRecipes() {
        return this.recipes;
    }
}
