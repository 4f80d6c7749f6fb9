/*
 * Appends the item in a player's hand, serialised to base64, as a new ingredient of an existing
 * crafting recipe. The entry is written both to the crafting file and to the loaded Recipe, so the
 * file and the in-memory list hold the same entries.
 */
package net.dorlelio.elitearmor.armor.commands;

import java.util.List;

import lombok.AllArgsConstructor;

import net.dorlelio.elitearmor.EliteArmorCMD;
import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;
import net.dorlelio.elitearmor.armor.ArmorManager;
import net.dorlelio.elitearmor.armor.crafting.CraftingRecipes;
import net.dorlelio.elitearmor.armor.crafting.data.Recipe;
import net.dorlelio.elitearmor.utils.ItemSerializer;
import net.dorlelio.elitearmor.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
@CommandAlias("ea|elitearmor|elitea|earmor|armor")
public class AddIngredientCommand extends EliteArmorCMD {

    /**
     * Supplies the crafting recipes and the file that backs them.
     */
    private final ArmorManager armorManager;

    @Subcommand("ingredient")
    @CommandPermission("elitearmor.ingredient")
    public void addIngredient(Player player, String recipeName, String displayName) {
        // Only a player can run this; the command framework answers anyone else. An empty hand
        // ends the command with no message.
        ItemStack item = player.getItemInHand();
        if(item == null || item.getType() == Material.AIR) return;
        String base64 = ItemSerializer.itemStackToBase64(item);
        CraftingRecipes craftingRecipes = armorManager.getCraftingRecipes();

        // The recipe must already exist under Recipes in the crafting file, because this command
        // never creates one.
        if(!craftingRecipes.getCraftingFile().getConfiguration().contains("Recipes." + recipeName)){
            Message.CRAFTING__INVALID_RECIPE.msg(player);
            return;
        }

        List<String> ingredients = craftingRecipes.getCraftingFile().getConfiguration().getStringList("Recipes." + recipeName + ".ingredients");
        // Entries take the form name:ITEMSTACK:base64. For example, a display name "Core" gives
        // "Core:ITEMSTACK:" followed by the encoded item.
        ingredients.add(displayName + ":ITEMSTACK:" + base64);
        craftingRecipes.getCraftingFile().getConfiguration().set("Recipes." + recipeName + ".ingredients", ingredients);
        // Saving before reloading puts the new list on disk first, so the reload reads the updated
        // contents.
        craftingRecipes.getCraftingFile().save();
        craftingRecipes.getCraftingFile().reload();

        // The same entry is added to the loaded Recipe, so its in-memory ingredient list matches
        // what was just written to the file.
        Recipe recipe = craftingRecipes.getRecipes().get(recipeName);
        List<String> recipeIngredients = recipe.getIngredients();
        recipeIngredients.add(displayName + ":ITEMSTACK:" + base64);
        recipe.setIngredients(recipeIngredients);

        craftingRecipes.getRecipes().put(recipeName, recipe);
        Message.CRAFTING__ADD_INGREDIENT.msg(player);

    }

}
